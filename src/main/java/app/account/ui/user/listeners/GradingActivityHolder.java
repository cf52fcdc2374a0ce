/*
 * Keeps a reference to the grading activity and serves as the progress adapter's review callback;
 * it declares no methods of its own.
 */
package app.account.ui.user.listeners;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import app.results.adapter.ProgressAdapter;

public class GradingActivityHolder implements ProgressAdapter.ProgressReviewCallback {
    public final GradingActivity activity;

    public GradingActivityHolder(GradingActivity activity) {
        this.activity = activity;
    }
}
