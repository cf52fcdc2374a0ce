/*
 * Handles one note step of recorded-music playback, for an index fixed at creation. The note is
 * prepared first; then it is either played, directly or through playNote, or only shown on screen.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedNoteRunnable implements Runnable{
    private final ViewMyRecordedMidiMusicActivity activity;
    private final int index;

    public RecordedNoteRunnable(ViewMyRecordedMidiMusicActivity activity, int index){
        this.activity = activity;
        this.index = index;
    }


    @Override
    public void run() {

        // Preparation runs before either branch, so both the sound path and the show path get a
        // prepared note.
        ViewMyRecordedMidiMusicActivity.prepareNote(activity, index);
        // Sound plays only when note sound is on and play mode is 1; otherwise the note is shown
        // with the flag true instead.
        if (activity.noteSoundOn && activity.playMode == 1) {
            if (activity.useDirectPlay) {
                // useDirectPlay picks playNoteDirect with just the index; the other path calls
                // playNote with a null first argument.
                activity.playNoteDirect(index);
            } else {
                activity.playNote(null, index);
            }
        } else {
            ViewMyRecordedMidiMusicActivity.showNote(activity, index, true);
        }

    }
}
