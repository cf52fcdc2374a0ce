/*
 * Click handler that opens the feedback screen from settings, passing a new empty Bundle each
 * time, so nothing from settings travels with it.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.FeedbackActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsFeedbackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsFeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openActivity(activity, FeedbackActivity.class, new Bundle());
    }
}
