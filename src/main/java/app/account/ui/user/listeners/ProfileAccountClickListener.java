/*
 * Account button handler for the profile screen that routes by login state. When the account view
 * model reports no login, it opens the login-or-manage screen; otherwise it opens the account
 * creation screen. Both paths pass an empty Bundle to the shared navigator, so the target screen
 * gets no extras.
 */
package app.account.ui.user.listeners;

import android.os.Bundle;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

import app.dialogs.ActivityNavigator;

public class ProfileAccountClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileAccountClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.accountViewModel.isLoggedIn(activity)) {
            //open login page
            ActivityNavigator.navigate(activity,
                    AccountLoginOrManageActivity.class,
                    new Bundle());
        } else {
            //open user profile creator
            ActivityNavigator.navigate(activity,
                    AccountCreateActivity.class,
                    new Bundle());
        }
    }
}
