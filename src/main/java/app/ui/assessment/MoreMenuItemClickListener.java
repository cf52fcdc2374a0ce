/*
 * Handles a choice in a song row's overflow menu. For the leaderboard item it reaches the hosting
 * ListMusicAssessmentActivity through the adapter's more-action listener and its fragment, calls
 * prepareToLeave, then shows the leaderboard for the row's item. Every choice is reported as
 * handled.
 */
package app.ui.assessment;

import androidx.appcompat.widget.PopupMenu;

import android.view.MenuItem;
import android.view.View;

import app.data.dao.MusicCatalog;
import app.ui.songlist.SongListFragment;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;

public class MoreMenuItemClickListener implements PopupMenu.OnMenuItemClickListener  {

    public final MusicAssessmentAdapter adapter;
    public final View view;
    public final MusicCatalog.AssessmentItem song;

    public MoreMenuItemClickListener(MusicAssessmentAdapter musicAssessmentAdapter, View v, MusicCatalog.AssessmentItem item) {
        adapter = musicAssessmentAdapter;
        view = v;
        song = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        MusicAssessmentAdapter.MoreActionListener mListener = adapter.moreListener;
        final MusicCatalog.AssessmentItem sItem = song;
        // The adapter's moreListener has to be a MoreMenuListenerImpl, because this cast runs for
        // every menu item, not only the leaderboard.
        SongListFragment.MoreMenuListenerImpl expListener = (SongListFragment.MoreMenuListenerImpl)mListener;
        if (menuItem.getItemId() == R.id.action_leaderboard) {
            ListMusicAssessmentActivity listActivity = (ListMusicAssessmentActivity) expListener.fragment.requireActivity();
            listActivity.prepareToLeave();
            listActivity.leaderboardHelper.showLeaderboard(listActivity, Boolean.TRUE, sItem.leaderboardL);
        }
        return true;
    }

}
