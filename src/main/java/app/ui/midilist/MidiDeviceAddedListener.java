/*
 * Handles a MIDI device being attached: it reloads the owning activity's device list and shows an
 * added notice, but only when the device count has grown.
 */
package app.ui.midilist;

import android.media.midi.MidiDeviceInfo;

import app.midi.device.MidiDeviceManager;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMidiDeviceActivity;

public class MidiDeviceAddedListener implements MidiDeviceManager.DeviceAddedListener {
    public final ListMidiDeviceActivity activity;

    public MidiDeviceAddedListener(ListMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceAdded(MidiDeviceInfo device) {
        int previousDevices = AppPrefs.getInt(activity.getApplicationContext(), "currentNoOfMidiDevices",
                0);
        int newNoOfDevices = activity.midiHelper.loadDevices().length;
        // A count missing from preferences reads as 0, so any loaded device counts as new; equal
        // counts, e.g. 2 stored and 2 loaded, do nothing.
        if(newNoOfDevices > previousDevices) {
            activity.loadMidiDevices();
            activity.showDeviceChange(device,true);
        }
    }
}
