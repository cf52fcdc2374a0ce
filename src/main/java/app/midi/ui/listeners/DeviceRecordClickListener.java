/*
 * Click listener that calls ViewMidiDeviceActivity.scrollPianoBy with both flags false;
 * DeviceStartClickListener makes the same call with the first flag true.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceRecordClickListener implements View.OnClickListener {

    public final ViewMidiDeviceActivity activity;

    public DeviceRecordClickListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewMidiDeviceActivity.scrollPianoBy(activity, false, false);
    }
}
