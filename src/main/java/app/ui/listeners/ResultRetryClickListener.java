/*
 * Click handler that sends the assessment result screen back to the assessment list via
 * goToAssessmentList, as the game-over handler does.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultRetryClickListener implements View.OnClickListener {
    public final ResultAssessmentActivity activity;

    public ResultRetryClickListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goToAssessmentList();
    }
}
