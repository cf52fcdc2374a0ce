/*
 * Dialog button handler for the recorded music screen whose onClick has an empty body, so the
 * button triggers no action of its own.
 */
package app.ui.midilist;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicCancelListener implements DialogInterface.OnClickListener {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicCancelListener(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
