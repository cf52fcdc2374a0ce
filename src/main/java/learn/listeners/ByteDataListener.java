/*
 * Passes each MIDI message from a port to the learn activity's onMidiData. Only the byte array
 * goes on, so the activity gets the whole buffer without the offset, count or timestamp.
 */
package learn.listeners;

import app.midi.receiver.MidiPortReceiver;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ByteDataListener implements MidiPortReceiver.MessageListener {

    @Override
    public void onMessage(byte[] data, int offset, int count, long timestamp) {
        activity.onMidiData(data);
    }
    public final LearnActivity activity;

    public ByteDataListener(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
