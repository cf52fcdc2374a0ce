/*
 * Applies the tempo dialog's value. It closes the dialog, reads the tempo through the activity's
 * static getTempoValue and sets that value as the rate of the current sound stream.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentRateDialogClickListener implements View.OnClickListener
{
    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;
    public AssessmentRateDialogClickListener(ViewMusicAssessmentActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        float selected = ViewMusicAssessmentActivity.getTempoValue(activity);
        // A streamId of 0 or below skips setRate, so the tempo value is read but nothing is
        // applied.
        if (activity.streamId > 0)
            activity.soundPool.setRate(activity.streamId, selected);
    }
}
