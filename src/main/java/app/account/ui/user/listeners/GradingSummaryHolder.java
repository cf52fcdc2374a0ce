/*
 * Keeps a reference to the grading activity and serves as the grading adapter's grade callback; it
 * declares no methods of its own.
 */
package app.account.ui.user.listeners;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import app.results.adapter.GradingAdapter;

public class GradingSummaryHolder implements GradingAdapter.GradeCallback {
    public final GradingActivity activity;

    public GradingSummaryHolder(GradingActivity activity) {
        this.activity = activity;
    }
}
