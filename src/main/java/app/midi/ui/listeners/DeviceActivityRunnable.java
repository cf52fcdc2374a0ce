/*
 * Runnable that calls ViewMidiDeviceActivity.recordClicked for the held activity each time it is
 * run.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceActivityRunnable implements Runnable {

    public final ViewMidiDeviceActivity activity;

    public DeviceActivityRunnable(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewMidiDeviceActivity.recordClicked(activity);
    }
}
