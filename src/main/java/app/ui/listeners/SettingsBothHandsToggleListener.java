/*
 * Click handler that flips the both-hands switch and saves the new state twice: once through
 * saveStavePlayedInt on the settings screen and once as the "displayMusicPlayBothHands"
 * preference.
 */
package app.ui.listeners;

import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsBothHandsToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBothHandsToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked;
        // The switch's current state decides the new value, so a tap always inverts it, whatever
        // was stored before.
        if(activity.playBothHandsBtn.isChecked()) {
            activity.playBothHandsBtn.setChecked(false);
            isChecked = false;
        }
        else {

            activity.playBothHandsBtn.setChecked(true);
            isChecked = true;
        }
        activity.saveStavePlayedInt(isChecked);
        AppPrefs.putBoolean(activity.getApplicationContext(),
                "displayMusicPlayBothHands", isChecked);
    }
}
