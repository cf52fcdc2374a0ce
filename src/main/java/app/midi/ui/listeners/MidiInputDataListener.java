/*
 * Forwards each incoming MIDI message from the port receiver to the assessment activity's
 * handleMidiMessage. Only the whole byte array is passed on.
 */
package app.midi.ui.listeners;

import app.midi.receiver.MidiPortReceiver;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class MidiInputDataListener implements MidiPortReceiver.MessageListener {

        public final ViewMusicAssessmentActivity activity;

        public MidiInputDataListener(ViewMusicAssessmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMessage(byte[] msg, int offset, int count, long timestamp) {
            activity.handleMidiMessage(msg);
        }
}
