/*
 * Runnable that clears the pressed look of one key on the activity's keyPressTracker, choosing the
 * black-key or white-key reset by note number.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiNoteRunnable implements Runnable {

    public final ViewMidiDeviceActivity activity;
    public final int midiNote;

    public MidiNoteRunnable(ViewMidiDeviceActivity activity, int midiNote) {
        this.activity = activity;
        this.midiNote = midiNote;
    }

    @Override
    public void run() {
        // Notes above 52 use resetBlackKey, so note 53 resets a black key and note 52 a white one.
        if(midiNote > 52){
            activity.keyPressTracker.resetBlackKey(activity.getApplicationContext(), midiNote);
        }
        else
            activity.keyPressTracker.resetWhiteKey(activity.getApplicationContext(), midiNote);
    }
}
