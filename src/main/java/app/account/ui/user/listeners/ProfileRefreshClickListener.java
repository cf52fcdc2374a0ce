/*
 * View click handler that reloads the profile screen by passing the activity to its static
 * refreshProfile method.
 */
package app.account.ui.user.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

public class ProfileRefreshClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileRefreshClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.refreshProfile(activity);
    }
}
