/*
 * Click handler for a ProgressAdapter row's delete icon. When the adapter's itemCallback is set,
 * it reaches the activity through that callback and asks GradingActivity to delete the bound
 * attempt.
 */
package app.results.adapter;

import android.view.View;

import app.account.ui.user.listeners.GradingClickListenerHolder;
import app.model.Assessment;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class LeaderboardClickListener implements View.OnClickListener {
    public final ProgressAdapter progress;
    public final Assessment attempt;


    public LeaderboardClickListener(ProgressAdapter progress, Assessment attempt) {
        this.progress = progress;
        this.attempt = attempt;
    }

    @Override
    public void onClick(View view) {
        ProgressAdapter.ProgressItemCallback callback = progress.itemCallback;
        if (callback != null) {
            // Any ProgressItemCallback assigned to the adapter must be a
            // GradingClickListenerHolder, or this cast throws ClassCastException on click.
            GradingActivity.deleteAttempt(((GradingClickListenerHolder) callback).activity, attempt);
        }
    }
}
