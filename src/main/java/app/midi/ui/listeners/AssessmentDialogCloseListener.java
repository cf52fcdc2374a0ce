/*
 * Handles a click by dismissing the Dialog given to the constructor, with no other effect on the
 * assessment activity.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentDialogCloseListener implements View.OnClickListener {
    private final ViewMusicAssessmentActivity activity;
    private final Dialog dialog;
    public AssessmentDialogCloseListener(ViewMusicAssessmentActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
            // Dismissing is the whole action here, unlike the dismiss listener, which first
            // rebuilds the key layout when labels changed.
            dialog.dismiss();
    }
}
