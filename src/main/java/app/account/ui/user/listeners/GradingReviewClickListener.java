/*
 * View click handler that reloads the grading screen by passing the activity to its static
 * refreshGrading method.
 */
package app.account.ui.user.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class GradingReviewClickListener implements View.OnClickListener {
    public final GradingActivity activity;

    public GradingReviewClickListener(GradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GradingActivity.refreshGrading(activity);
    }
}
