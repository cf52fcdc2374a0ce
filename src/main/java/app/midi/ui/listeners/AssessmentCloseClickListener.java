/*
 * Dismisses the dialog it was built with when the clicked view is tapped; the click changes
 * nothing else on the assessment activity.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentCloseClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final ViewMusicAssessmentActivity activity;

    public AssessmentCloseClickListener(ViewMusicAssessmentActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
