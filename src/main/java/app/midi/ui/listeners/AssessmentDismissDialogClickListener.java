/*
 * Closes the given dialog when the view it listens on is clicked. It does not change any
 * assessment state, such as playback or the piano position.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentDismissDialogClickListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;

    public AssessmentDismissDialogClickListener(ViewMusicAssessmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
