/*
 * Opens the privacy policy when clicked: the URL is read from a string resource at click time and
 * passed with the activity to ActivityNavigator.openUrl.
 */
package app.ui.listeners;

import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.AboutActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {


    public final AboutActivity activity;

    public PrivacyPolicyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openUrl(activity, activity.getString(R.string.apps_privacy_policy_url));
    }
}
