/*
 * Click handler that flips the music-notes switch and stores its new state under
 * "displayMusicNotesPlayed".
 */
package app.ui.listeners;

import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsMusicNotesToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsMusicNotesToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked;
        // The switch is read before it is changed: checked becomes false and unchecked becomes
        // true, and that same value is then saved to preferences.
        if(activity.displayMusicNoteBtn.isChecked()) {
            activity.displayMusicNoteBtn.setChecked(false);
            isChecked = false;
        }
        else {

            activity.displayMusicNoteBtn.setChecked(true);
            isChecked = true;
        }
        AppPrefs.putBoolean(activity.getApplicationContext(),
                "displayMusicNotesPlayed", isChecked);
    }
}
