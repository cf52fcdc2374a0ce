/*
 * Click handler for a ProgressAdapter row's main container. When reviewCallback is set, it reaches
 * the activity through that callback and asks GradingActivity to show the review for the bound
 * attempt's date.
 */
package app.results.adapter;

import android.view.View;

import app.account.ui.user.listeners.GradingActivityHolder;
import app.model.Assessment;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class RetryClickListener implements View.OnClickListener {
    public final ProgressAdapter progress;
    public final Assessment attempt;

    public RetryClickListener(ProgressAdapter progress, Assessment attempt) {
        this.progress = progress;
        this.attempt = attempt;
    }

    @Override
    public void onClick(View view) {
        ProgressAdapter.ProgressReviewCallback callback = progress.reviewCallback;
        if (callback != null) {
            // The value in reviewCallback must be a GradingActivityHolder, or this cast throws
            // ClassCastException on click.
            GradingActivity.showReview(((GradingActivityHolder) callback).activity, attempt.date);
        }
    }
}
