/*
 * Submits the current score to the activity's leaderboard client for the given leaderboard id,
 * when posted later by the result screen.
 */
package app.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class LeaderboardSubmitRunnable implements Runnable {

    public final ResultAssessmentActivity activity;
    public final Boolean submitEnabled;
    public final String leaderboardId;

    public LeaderboardSubmitRunnable(ResultAssessmentActivity activity, Boolean submitEnabled, String leaderboardId) {
        this.activity = activity;
        this.submitEnabled = submitEnabled;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        // submitEnabled is unboxed here, so it must be non-null; a score of 0 or less is never
        // submitted.
        if (submitEnabled) {
            if (activity.selectedIndex > 0)
                activity.leaderboardClient.submitScore(activity, leaderboardId, Math.round(activity.selectedIndex));
        }
    }
}
