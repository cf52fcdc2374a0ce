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
        int statusCode = Math.round(userEntity.performance);
        int gradingProgress = Math.round(userEntity.assessmentPerformance);
        int progressPercent = Math.round(userEntity.progress);
        //double-check entity
        User userProfileEntity = AppUtils.currentProfile;
        if (userProfileEntity != null && userProfileEntity.id > 1) {
            activity.statsViewModel.getTotalScores(activity.songId).observe(activity, new GradingDataObserver(activity));
        } else {
            activity.showEmptyState();
        }
        activity.accountViewModel.loginListener = null;
    }
}
