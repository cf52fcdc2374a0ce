/*
 * Closes a dialog, then resumes the shared static playback animator set only when that set exists,
 * is paused and the activity's playingOrWatchingMode is 2.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class AnimatorResumeDismissClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first and in every case, even when the resume is skipped.
        dialog.dismiss();
        if(LearnActivity.playbackAnimators!=null
                && activity.playingOrWatchingMode==2
                && LearnActivity.playbackAnimators.isPaused()) {
            LearnActivity.playbackAnimators.resume();
        }
    }
    public final LearnActivity activity;
    public final Dialog dialog;

    public AnimatorResumeDismissClick(LearnActivity learnActivity, Dialog dialog) {
        activity = learnActivity;
        this.dialog = dialog;
    }
}
