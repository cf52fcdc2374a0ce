/*
 * Click handler that hands a tap on the assessment result screen to onBackPressed, giving it the
 * same effect as the back key.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultBackClickListener implements View.OnClickListener{
    public final ResultAssessmentActivity activity;

    public ResultBackClickListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
