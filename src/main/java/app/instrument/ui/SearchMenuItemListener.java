/*
 * Handles a choice from a search result's overflow popup menu for one song. It reaches the search
 * screen through the adapter's moreMenuHost and then either adds the song to a playlist or opens
 * that song's leaderboard.
 */
package app.instrument.ui;

import androidx.appcompat.widget.PopupMenu;

import android.view.MenuItem;
import android.view.View;

import app.data.dao.MusicCatalog;
import app.ui.listeners.SearchResultListener;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final SearchResultsAdapter adapter;
    public final MusicCatalog.AssessmentItem song;
    public final View view;

    public SearchMenuItemListener(SearchResultsAdapter adapter, View v, MusicCatalog.AssessmentItem song){

        this.adapter = adapter;
        this.view = v;
        this.song = song;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The cast requires the object assigned to moreMenuHost to be a SearchResultListener. Its
        // activity field supplies the screen for both actions.
        SearchResultListener listener = (SearchResultListener) adapter.moreMenuHost;
        if (item.getItemId() == R.id.action_playlist) {
            SearchActivity.addToPlaylist(listener.activity, song);
        } else if (item.getItemId() == R.id.action_leaderboard) {
            SearchActivity activity = listener.activity;
            activity.leaderboard.showLeaderboard(activity, Boolean.TRUE, song.leaderboardL);
        }
        // Returns true for every item, including ids that neither branch matches, so the click is
        // always reported as handled.
        return true;
    }
}
