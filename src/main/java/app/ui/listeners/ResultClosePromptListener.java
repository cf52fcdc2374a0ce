/*
 * Click handler on the assessment result screen that opens the leaderboard through the static
 * ResultAssessmentActivity.openLeaderboard, passing the activity it holds.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultClosePromptListener implements View.OnClickListener {
    public final ResultAssessmentActivity activity;

    public ResultClosePromptListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultAssessmentActivity.openLeaderboard(activity);
    }
}
