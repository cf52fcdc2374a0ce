/*
 * Click handler that flips the games-login switch and stores its new state under "gamesLeaLogin".
 */
package app.ui.listeners;

import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsLoginToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsLoginToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked;
        // The switch is read before it is changed: checked becomes false and unchecked becomes
        // true, and that same value is then saved.
        if(activity.loginToGamesBtn.isChecked()) {
            activity.loginToGamesBtn.setChecked(false);
            isChecked = false;
        }
        else {

            activity.loginToGamesBtn.setChecked(true);
            isChecked = true;
        }
        AppPrefs.putBoolean(activity.getApplicationContext(),
                "gamesLeaLogin", isChecked);
    }
}
