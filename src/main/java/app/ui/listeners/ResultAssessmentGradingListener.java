/*
 * Click handler on the assessment result screen that resets the game state and then opens
 * GradingActivity with an empty Bundle.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultAssessmentGradingListener implements View.OnClickListener {
    public final ResultAssessmentActivity activity;

    public ResultAssessmentGradingListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The reset runs before navigation, so the result screen's game state is already cleared
        // when the grading screen starts.
        activity.resetGameState();
        ActivityNavigator.startActivity(
                activity,
                GradingActivity.class,
                new Bundle()
        );
    }
}
