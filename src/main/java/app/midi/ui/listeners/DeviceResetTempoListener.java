/*
 * Sets the value kept through setVisKeys straight to 12, shows it in the label and re-lays out the
 * keys, in the same order as the increment and decrement buttons.
 */
package app.midi.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceResetTempoListener implements View.OnClickListener {
    public final ViewMidiDeviceActivity activity;
    public final TextView label;

    public DeviceResetTempoListener(ViewMidiDeviceActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // 12 is written without a bounds check and lies inside the 9 to 35 range that the step
        // buttons enforce.
        int def = 12;
        ViewMidiDeviceActivity.setVisKeys(activity, def);
        label.setText(String.valueOf(def));
        activity.layoutKeys();
        activity.updateKeyLayout(true);
    }
}
