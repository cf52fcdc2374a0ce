/*
 * Raises the value kept by ViewMidiDeviceActivity through getVisKeys and setVisKeys by one, shows
 * it in the label and re-lays out the keys.
 */
package app.midi.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceIncrementListener implements View.OnClickListener {
    public final ViewMidiDeviceActivity activity;
    public final TextView label;

    public DeviceIncrementListener(ViewMidiDeviceActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // Upper bound: only values below 35 change, so 34 becomes 35, and at 35 a click does
        // nothing; this button never moves the value above 35.
        if (ViewMidiDeviceActivity.getVisKeys(activity) < 35) {
            int newVal = ViewMidiDeviceActivity.getVisKeys(activity) + 1;
            ViewMidiDeviceActivity.setVisKeys(activity, newVal);
            label.setText(String.valueOf(newVal));
            // Both layout calls come after setVisKeys, so they run with the new value already
            // stored.
            activity.layoutKeys();
            activity.updateKeyLayout(true);
        }
    }
}
