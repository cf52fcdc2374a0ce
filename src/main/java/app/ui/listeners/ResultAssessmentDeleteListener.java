/*
 * Click handler on the assessment result screen that opens its delete dialog through the static
 * ResultAssessmentActivity.showDeleteDialog.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultAssessmentDeleteListener implements View.OnClickListener {
    public final ResultAssessmentActivity activity;

    public ResultAssessmentDeleteListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ResultAssessmentActivity.showDeleteDialog(activity);
    }
}
