/*
 * Closes the recorded-music pause dialog and resumes the game animation when it was paused in mode
 * 2.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedResumeDialogClick implements View.OnClickListener {

    public final ViewMyRecordedMidiMusicActivity activity;
    public final Dialog dialog;
    public RecordedResumeDialogClick(final ViewMyRecordedMidiMusicActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // The animator is resumed only if it exists, the mode is 2 and it is paused; otherwise the
        // click only closes the dialog.
        if (ViewMyRecordedMidiMusicActivity.gameAnimator != null && activity.mode == 2 && ViewMyRecordedMidiMusicActivity.gameAnimator.isPaused()) {
            ViewMyRecordedMidiMusicActivity.gameAnimator.resume();
        }
    }
}
