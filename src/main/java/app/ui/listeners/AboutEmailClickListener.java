/*
 * Opens an email compose flow to the developer when clicked: the address and subject come from
 * string resources, and ActivityNavigator.sendEmail gets the activity, its parent view and an
 * empty string as its final argument.
 */
package app.ui.listeners;

import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.AboutActivity;

public class AboutEmailClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    @Override
    public void onClick(View v) {
        final String email = activity.getString(R.string.activity_about_dev_email);
        final String subject = activity.getString(R.string.activity_about_dev_email_subject);
        ActivityNavigator.sendEmail(activity, email, subject, activity.parentView, "");
    }

    public AboutEmailClickListener(AboutActivity activity) {
        this.activity = activity;
    }
}
