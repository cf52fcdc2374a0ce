/*
 * Login result handler for the grading screen. It stores the returned user as the current profile,
 * then branches on that profile. When the profile's id is above 1, it subscribes a
 * GradingDataObserver to the total scores for the activity's song; otherwise it shows the empty
 * state. Finally it clears itself from the account view model.
 */
package app.account.ui.user.listeners;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import app.account.ui2.AccountViewModel;
import app.user.model.User;
import app.util.AppUtils;

public class GradingProgressCallback implements AccountViewModel.LoginListener {
    public final GradingActivity activity;

    public GradingProgressCallback(GradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(User userEntity) {
        AppUtils.currentProfile = userEntity;
        int statusCode = userEntity != null ? Math.round(userEntity.performance) : 0;
        int gradingProgress = userEntity != null ? Math.round(userEntity.assessmentPerformance) : 0;
        int progressPercent = userEntity != null ? Math.round(userEntity.progress) : 0;
        //double-check entity
        User userProfileEntity = AppUtils.currentProfile;
        // A null profile or an id of 1 or less goes to the empty state. For example, id 1 shows
        // the empty state and id 2 loads scores.
        if (userProfileEntity != null && userProfileEntity.id > 1) {
            activity.statsViewModel.getTotalScores(activity.songId).observe(activity, new GradingDataObserver(activity));
        } else {
            activity.showEmptyState();
        }
        // Clearing the listener after handling stops this callback from receiving further login
        // results.
        activity.accountViewModel.loginListener = null;
    }
}
