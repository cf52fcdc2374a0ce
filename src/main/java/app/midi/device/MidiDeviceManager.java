/*
 * Obtains the system MidiManager from an activity and reads the connected devices on demand. It
 * also holds the added and removed listeners that MidiDeviceCallback consults.
 */
package app.midi.device;

import android.app.Activity;
import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

public class MidiDeviceManager {

    public MidiDeviceInfo[] devices;
    public MidiManager midiManager;
    public DeviceAddedListener addedListener;
    public DeviceRemovedListener removedListener;
    public Activity activity;

    public MidiDeviceManager(Activity activity) {
        this.activity = activity;
        midiManager = (MidiManager) activity.getSystemService(Context.MIDI_SERVICE);
    }

    public MidiDeviceInfo[] loadDevices() {
        // Each call re-queries and overwrites devices, so the field reflects only the latest call.
        devices = midiManager.getDevices();
        return devices;
    }



    public interface DeviceAddedListener {
        void onDeviceAdded(MidiDeviceInfo info);
    }

    public interface DeviceRemovedListener {
        void onDeviceRemoved(MidiDeviceInfo info);
    }

}
