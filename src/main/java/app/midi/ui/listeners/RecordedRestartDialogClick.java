/*
 * Restarts the recorded song from the restart dialog. It closes the dialog, clears the recorded
 * notes, then restarts with Boolean.TRUE.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedRestartDialogClick implements View.OnClickListener {

    public final ViewMyRecordedMidiMusicActivity activity;
    public final Dialog dialog;
    public RecordedRestartDialogClick(final ViewMyRecordedMidiMusicActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // Notes are cleared before the restart, so the new run does not start with the old
        // recording.
        ViewMyRecordedMidiMusicActivity.clearRecordedNotes(activity);
        ViewMyRecordedMidiMusicActivity.restartSong(activity,Boolean.TRUE);
    }
}
