/*
 * Closes the pause dialog on the assessment screen and resumes the game animation if it was paused
 * in mode 2.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentResumeDialogClick implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;

    public AssessmentResumeDialogClick(final ViewMusicAssessmentActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // The animator is resumed only when it exists, the mode is 2 and it is actually paused;
        // otherwise the click just closes the dialog.
        if (ViewMusicAssessmentActivity.gameAnimator != null && activity.mode == 2 && ViewMusicAssessmentActivity.gameAnimator.isPaused()) {
            ViewMusicAssessmentActivity.gameAnimator.resume();
        }
    }
}
