/*
 * Keeps a reference to the grading activity and serves as the progress adapter's item callback; it
 * declares no methods of its own.
 */
package app.account.ui.user.listeners;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import app.results.adapter.ProgressAdapter;

public class GradingClickListenerHolder implements ProgressAdapter.ProgressItemCallback {
    public final GradingActivity activity;

    public GradingClickListenerHolder(GradingActivity activity) {
        this.activity = activity;
    }
}
