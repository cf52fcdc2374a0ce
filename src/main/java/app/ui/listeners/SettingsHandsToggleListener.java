/*
 * Click handler that flips the display-stave switch and passes the result to the settings screen
 * as both a flag and a number.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsHandsToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsHandsToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int playStave;
        if(activity.displayStaveBtn.isChecked()) {
            activity.displayStaveBtn.setChecked(false);
            playStave = 0;
        } else {

            activity.displayStaveBtn.setChecked(true);
            playStave = 1;
        }
        // Checked gives playStave 1 and leftHand true; unchecked gives 0 and false, so the two
        // values always agree.
        boolean leftHand = playStave == 1;
        activity.saveStavePlayedState(leftHand, playStave);
    }
}
