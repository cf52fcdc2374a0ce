/*
 * Click handler on the settings screen that asks the activity's settingsHelper to show the rating
 * dialog, passing the activity and its parentView.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingsHelper.showRatingDialog(activity, activity.parentView);
    }
}
