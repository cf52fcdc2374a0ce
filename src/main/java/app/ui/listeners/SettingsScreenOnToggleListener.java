/*
 * Click handler that flips the keep-screen-awake switch and stores its new state under
 * "keep_screen_awake_".
 */
package app.ui.listeners;

import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsScreenOnToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsScreenOnToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked;
        // The switch is read before it is changed: checked becomes false and unchecked becomes
        // true, and that same value is then saved.
        if(activity.keepScreenAwakeBtn.isChecked()) {
            activity.keepScreenAwakeBtn.setChecked(false);
            isChecked = false;
        }
        else {

            activity.keepScreenAwakeBtn.setChecked(true);
            isChecked = true;
        }
        AppPrefs.putBoolean(activity.getApplicationContext(),
                "keep_screen_awake_", isChecked);
    }
}
