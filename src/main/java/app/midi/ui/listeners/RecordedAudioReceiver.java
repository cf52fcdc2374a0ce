/*
 * MIDI port message listener that passes each received byte array to the recorded-music activity's
 * onMidiMessage, on the thread MidiPortReceiver calls it from.
 */
package app.midi.ui.listeners;

import app.midi.receiver.MidiPortReceiver;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedAudioReceiver implements MidiPortReceiver.MessageListener {
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedAudioReceiver(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(byte[] arr, int i, int i1, long l) {
        activity.onMidiMessage(arr);
    }
}
