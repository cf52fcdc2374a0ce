/*
 * Handles restart from the pause dialog: it closes the dialog, shows the play icon on the
 * play/pause button, stops the animation, and restarts the tiles through the activity.
 */
package app.tiles.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class RestartDialogClickListener implements View.OnClickListener {
    public final TilesActivity activity;
    public final Dialog dialog;

    public RestartDialogClickListener(TilesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.playPauseButton.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_play_circle_filled_36));
        // The current animation is stopped before restartTiles runs, so the old run is halted
        // before the tiles start again.
        activity.stopAnimation();
        TilesActivity.restartTiles(activity, true);
    }
}
