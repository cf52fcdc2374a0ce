/*
 * Click handler that opens the activity's dialog through ViewMidiDeviceActivity.showTempoDialog;
 * it keeps no state beyond the activity reference.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceCloseListener implements View.OnClickListener {
    public final ViewMidiDeviceActivity activity;

    public DeviceCloseListener(ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewMidiDeviceActivity.showTempoDialog(activity);
    }
}
