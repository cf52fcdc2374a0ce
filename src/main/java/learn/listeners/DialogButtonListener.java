/*
 * Close handler for a learn-screen dialog that dismisses the dialog and resumes the shared static
 * playbackAnimators if they exist and are paused.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class DialogButtonListener implements View.OnClickListener {
    public final LearnActivity activity;
    public final Dialog dialog;
/*-------------------------------------------------------------------------------------------------*/
    public DialogButtonListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        // The null check lets the button work when no playback exists; isPaused keeps resume from
        // being called on animators that are not paused.
        dialog.dismiss();
        // the playback paused while the dialog was open goes on
        if (LearnActivity.playbackAnimators != null && LearnActivity.playbackAnimators.isPaused())
            LearnActivity.playbackAnimators.resume();
    }
}
