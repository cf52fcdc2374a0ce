/*
 * Keeps a reference to the grading activity and serves as the grading adapter's review callback;
 * it declares no methods of its own.
 */
package app.account.ui.user.listeners;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import app.results.adapter.GradingAdapter;

public class GradingSummaryClickHolder implements GradingAdapter.ReviewCallback {
    public final GradingActivity activity;

    public GradingSummaryClickHolder(GradingActivity activity) {
        this.activity = activity;
    }
}
