/*
 * Button listener for a dialog on the result screen whose onClick is empty, so pressing that
 * button triggers no action from this class.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultCancelDialogListener implements DialogInterface.OnClickListener {

    public final ResultAssessmentActivity activity;


    public ResultCancelDialogListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
