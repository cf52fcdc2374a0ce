/*
 * Runnable that calls ViewMyRecordedMidiMusicActivity.loadRecording for the stored activity, so
 * loading can be posted or delayed through a Handler.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedLoadRunnable implements Runnable {
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedLoadRunnable(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewMyRecordedMidiMusicActivity.loadRecording(activity);
    }
}
