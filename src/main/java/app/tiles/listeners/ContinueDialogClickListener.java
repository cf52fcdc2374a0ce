/*
 * Closes the pause dialog and lets the shared tile animation carry on from where it stopped,
 * resuming it only when the animator exists and is currently paused.
 */
package app.tiles.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ContinueDialogClickListener implements View.OnClickListener {
    public final TilesActivity activity;
    public final Dialog dialog;

    public ContinueDialogClickListener(TilesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The static animator can be null before play has started, and resume applies only to a
        // paused animator.
        if (TilesActivity.sequenceAnimator != null && TilesActivity.sequenceAnimator.isPaused())
            TilesActivity.sequenceAnimator.resume();
    }
}
