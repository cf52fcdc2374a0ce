/*
 * Holds the shared state of one MIDI connection: the activity for UI and preferences, the player
 * that gets forwarded output, the device manager and connector, the port receiver and the
 * direction flag.
 */
package app.midi.connect;

import android.app.Activity;
import android.media.midi.MidiManager;
import android.media.midi.MidiReceiver;

import app.midi.device.MidiConnector;
import app.midi.device.MidiDeviceManager;
import app.midi.receiver.MidiPortReceiver;
import app.midi.synth.MidiPlayer;

public class MidiConnectionState {

    public Activity activity;
    public MidiPlayer session;

    public MidiDeviceManager deviceManager;
    public MidiConnector portOpener;
    public MidiPortReceiver portConnection;

    public boolean receiveOnly;

    public MidiReceiver receiver;

    public MidiConnectionState(Activity activity, MidiPlayer session, MidiDeviceManager deviceManager, MidiManager midiManager, MidiConnector portOpener, boolean receiveOnly) {
        this.activity = activity;
        this.session = session;

        this.deviceManager = deviceManager;
        this.portOpener = portOpener;
        this.receiveOnly = receiveOnly;

        // Taken from the connector's static shared cache, so instances built at the same time
        // refer to one receiver.
        portConnection = MidiConnector.sharedCache;
    }
}
