/*
 * Forwards each incoming MIDI message from the port receiver to the MIDI device screen's handler.
 */
package app.midi.ui.listeners;

import app.midi.receiver.MidiPortReceiver;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceMidiDataListener implements MidiPortReceiver.MessageListener {

    public final ViewMidiDeviceActivity activity;
    public MidiDeviceMidiDataListener(final ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(byte[] data, int start, int count, long timestamp) {
        // Only the byte array is passed on; start, count and timestamp are not forwarded.
        activity.handleMidiMessage(data);
    }

}
