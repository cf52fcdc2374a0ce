/*
 * Holds the device list, MidiManager, open listener and activity that a MIDI connection uses. It
 * also keeps one static MidiPortReceiver that all instances share.
 */
package app.midi.device;

import android.app.Activity;
import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

import app.midi.receiver.MidiPortReceiver;

public class MidiConnector {

    public interface DeviceOpenedListener {
        void onDeviceOpened(MidiDevice device);
    }


    public MidiDeviceInfo[] devices;
    public MidiManager midiManager;
    /**
     * DeviceOpenListener casts this to PortOpenedCallback, so the object set here must implement
     * that type as well.
     */
    public DeviceOpenedListener listener;
    public static MidiPortReceiver sharedCache;
    public Activity activity;

    public MidiConnector() {
        // The no-argument constructor creates the shared receiver only if none exists yet, so a
        // receiver made earlier is kept.
        if (sharedCache == null) {
            sharedCache = new MidiPortReceiver();
        }

    }

    public MidiConnector(Activity activity, MidiManager midiManager, MidiDeviceManager
            midiDeviceManager) {
        this.activity = activity;
        this.midiManager = midiManager;
        // This is a one-time snapshot of the connected devices, so devices added later do not
        // appear in devices.
        devices = midiDeviceManager.loadDevices();
        // This constructor replaces the shared receiver unconditionally, so objects holding the
        // previous one no longer share it with new instances.
        sharedCache = new MidiPortReceiver();
    }

}
