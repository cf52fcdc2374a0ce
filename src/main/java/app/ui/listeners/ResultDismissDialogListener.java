/*
 * Dialog button listener for the result screen with an empty onClick; the held activity is not
 * touched, so the button runs no code here.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultDismissDialogListener implements DialogInterface.OnClickListener {

    public final ResultAssessmentActivity activity;

    public ResultDismissDialogListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
