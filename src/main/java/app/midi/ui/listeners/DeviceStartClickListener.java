/*
 * Click listener that calls ViewMidiDeviceActivity.scrollPianoBy with the first flag true and the
 * second false, the counterpart of DeviceRecordClickListener's all-false call.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceStartClickListener implements View.OnClickListener {

    public final ViewMidiDeviceActivity activity;

    public DeviceStartClickListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewMidiDeviceActivity.scrollPianoBy(activity, true, false);
    }
}
