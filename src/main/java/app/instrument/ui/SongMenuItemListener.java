/*
 * Handles a choice from a playlist song's popup menu. It casts the SongAdapter's menuCallback to
 * PlaylistFragment.SongMenuListener and asks it to either remove the song from the playlist or
 * show its leaderboard.
 */
package app.instrument.ui;

import androidx.appcompat.widget.PopupMenu;

import android.view.MenuItem;
import android.view.View;

import app.data.dao.MusicCatalog;
import app.ui.handlers.songs.PlaylistFragment;

import com.jalsanix.piano_tiles_and_learn.R;

public class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final SongAdapter holder;
    public final View view;
    public final MusicCatalog.AssessmentItem song;

    public SongMenuItemListener(SongAdapter holder, View v, MusicCatalog.AssessmentItem song) {

        this.holder = holder;
        this.view = v;
        this.song = song;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        PlaylistFragment.SongMenuListener listener = (PlaylistFragment.SongMenuListener) holder.menuCallback;
        if (item.getItemId() == R.id.action_playlist_remove) {
            listener.removeFromPlaylist(song);
        } else if (item.getItemId() == R.id.action_leaderboard) {
            listener.showLeaderboard(song);
        }
        // Every item counts as handled, including ids that neither branch matches.
        return true;
    }
}
