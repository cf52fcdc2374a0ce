/*
 * Holds the activity and a note index fixed at creation; when run, it hands both to the static
 * runDelayedNote, so the step can be posted to run later.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedDelayedRunnable implements Runnable{
    private final ViewMyRecordedMidiMusicActivity activity;
    private final int index;

    public RecordedDelayedRunnable(ViewMyRecordedMidiMusicActivity activity, int index){
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        ViewMyRecordedMidiMusicActivity.runDelayedNote(activity, index);
    }
}
