/*
 * Login result handler that fills in the profile screen. It stores the user as the current
 * profile. For a profile with id above 1, it sets the avatar, name, status text and the progress
 * and grading percentages and bars, then reveals both containers. Otherwise it shows the empty
 * state. It ends by detaching itself from the account view model, so the result is handled once.
 */
package app.account.ui.user.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

import app.account.ui2.AccountViewModel;
import app.avatar.AvatarImageLoader;
import app.dialogs.SnackbarHelper;
import app.user.model.User;
import app.util.AppUtils;

public class ProfileProgressCallback implements AccountViewModel.LoginListener {
    public final ProfileActivity activity;

    public ProfileProgressCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(User userEntity) {
        AppUtils.currentProfile = userEntity;
        int statusCode = userEntity != null ? Math.round(userEntity.performance) : 0;
        int gradingProgress = userEntity != null ? Math.round(userEntity.assessmentPerformance) : 0;
        int progressPercent = userEntity != null ? Math.round(userEntity.progress) : 0;

        //set profie details
        User userProfileEntity = AppUtils.currentProfile;
        // A null profile or an id of 1 or less skips all the detail setup and shows the empty
        // state.
        if (userProfileEntity != null && userProfileEntity.id > 1) {
            int avatarId = AppUtils.getAvatarResId(userProfileEntity.iconUrl);
            // A result of 0 means the icon value is used as a URL: it is passed to startTask,
            // logged and loaded into the icon view. A nonzero result is used directly as a
            // drawable resource id.
            if (avatarId == 0) {
                String url = userProfileEntity.iconUrl;
                AppUtils.startTask(url);
                SnackbarHelper.logInfo("userEntityurl url - "+url);
                AvatarImageLoader.loadAvatar(activity.getApplicationContext(),
                        activity.iconView, url);
            } else {
                activity.iconView.setImageDrawable(activity.getDrawable(avatarId));
            }
            // Rounded values replace the defaults computed above. For example, progress 42.6
            // becomes 43 and shows as "43%".
            progressPercent = Math.round(userProfileEntity.progress);
            gradingProgress = Math.round(userProfileEntity.assessmentPerformance);
            statusCode = Math.round(userProfileEntity.performance);
            String userName = userProfileEntity.name;
            activity.usernameText.setText(userName);
            String userStatus = AppUtils.getProfileStatus(activity.getApplicationContext(), statusCode);
            activity.statusText.setText(userStatus);
            activity.progressPercentText.setText(String.valueOf(progressPercent) + "%");
            // Below 1, the text becomes "-" and the bar gets 1 instead of 0. For example, progress
            // 0.3 rounds to 0 and shows "-".
            if (progressPercent < 1) {
                progressPercent = 1;
                activity.progressPercentText.setText("-");
            }
            activity.gradingPercentText.setText(String.valueOf(gradingProgress) + "%");
            // There are three grading cases, tested on the raw value. Strictly between 0 and 1
            // shows "1%" (0.4 rounds to 0 but reads 1%). 0 or less shows "-". 1 or more keeps the
            // rounded percent. Both low cases set the bar to 1.
            if (userProfileEntity.assessmentPerformance > 0 && userProfileEntity.assessmentPerformance < 1) {
                gradingProgress = 1;
                activity.gradingPercentText.setText("1%");
            } else if (userProfileEntity.assessmentPerformance < 1) {
                gradingProgress = 1;
                activity.gradingPercentText.setText("-");
            }
            activity.progressBar.setProgress(progressPercent);
            activity.gradingBar.setProgress(gradingProgress);


            activity.progressContainer.setVisibility(View.VISIBLE);
            // The scale animation brings each container to full width from its current horizontal
            // scale after it is made visible.
            activity.progressContainer.animate().scaleX(1);

            activity.gradingContainer.setVisibility(View.VISIBLE);
            activity.gradingContainer.animate().scaleX(1);
        } else {
            activity.showEmptyState();
        }
        // Clearing the listener stops this callback from handling later login results.
        activity.accountViewModel.loginListener = null;
    }
}
