package app.ui.listeners;

import android.view.View;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

/**
 * Flips the leaderboard ranking switch on the settings screen and records the choice in
 * preferences.
 */
public class SettingsLeaderboardToggleListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsLeaderboardToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean lOn = true;
        String key = "gamesLeaRank";

        // Turning the switch off stores false under "gamesLeaRank". Turning it on stores true
        // under "gamesLeaRank", checks the games login switch and stores true under
        // "gamesLeaLogin".
        if (activity.rankOnLeaderboardBtn.isChecked()) {
            activity.rankOnLeaderboardBtn.setChecked(false);
            lOn = false;
        } else {
            activity.rankOnLeaderboardBtn.setChecked(true);
            AppPrefs.putBoolean(activity.getApplicationContext(),
                    "gamesLeaRank", true);
            // ranking requires the games login
            activity.loginToGamesBtn.setChecked(true);
            key = "gamesLeaLogin";
        }
        AppPrefs.putBoolean(activity.getApplicationContext(),
                key, lOn);
    }
}
