/*
 * Passes MidiManager add and remove notifications on to whichever listeners are set on its
 * MidiDeviceManager. The listeners are read at each event, so they can be set or swapped after the
 * callback is registered.
 */
package app.midi.device;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

public class MidiDeviceCallback extends MidiManager.DeviceCallback {
    public final MidiDeviceManager manager;
    public MidiDeviceCallback(MidiDeviceManager parent) {
        manager = parent;
    }

    @Override
    public void onDeviceAdded(MidiDeviceInfo device) {
        super.onDeviceAdded(device);

        // With no listener set, the event stops after the base call.
        if (manager.addedListener != null)
            manager.addedListener.onDeviceAdded(device);
    }

    @Override
    public void onDeviceRemoved(MidiDeviceInfo device) {
        super.onDeviceRemoved(device);
        if (manager.removedListener != null)
            manager.removedListener.onDeviceRemoved(device);
    }
}
