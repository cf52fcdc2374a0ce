/*
 * Handles a choice from a song list's popup menu. It casts the SongsAdapter's moreHost to
 * SongsFragment.SongMenuListener and asks it to either add the song to a playlist or show its
 * leaderboard.
 */
package app.instrument.ui;

import androidx.appcompat.widget.PopupMenu;

import android.view.MenuItem;
import android.view.View;

import app.data.dao.MusicCatalog;
import app.ui.handlers.songs.SongsFragment;

import com.jalsanix.piano_tiles_and_learn.R;

public class SongsMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final SongsAdapter adapter;
    public final View view;
    public final MusicCatalog.AssessmentItem song;

    public SongsMenuItemListener(SongsAdapter adapter, View v, MusicCatalog.AssessmentItem song){

        this.adapter = adapter;
        this.view = v;
        this.song = song;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        SongsFragment.SongMenuListener listener = (SongsFragment.SongMenuListener) adapter.moreHost;
        if (item.getItemId() == R.id.action_playlist) {
            listener.addToPlaylist(song);
        } else if (item.getItemId() == R.id.action_leaderboard) {
            listener.showLeaderboard(song);
        }
        // Returns true for every item, including ids that neither branch matches.
        return true;
    }
}
