/*
 * Handles the song-list choice in the pause dialog: it closes the dialog, clears the activity's
 * tiles, then navigates to SongsActivity with the bundle given at construction.
 */
package app.tiles.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class SongListDialogClickListener implements View.OnClickListener {
    public final TilesActivity activity;
    public final Dialog dialog;
    public final Bundle bundle;

    public SongListDialogClickListener(TilesActivity activity, Dialog dialog, Bundle bundle) {
        this.activity = activity;
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Tiles are cleared before navigation starts, so the tiles screen holds none when the song
        // list opens.
        activity.clearTiles();
        ActivityNavigator.navigate(activity, SongsActivity.class, bundle);
    }
}
