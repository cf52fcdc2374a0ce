/*
 * Handles the record button using the static RecordingController state. A paused recording is
 * shown as started again. A running recording is stopped, and the save and clear buttons are
 * brought back. When nothing is recording, a user above level 1 has the recording discarded and
 * any other user gets a sign-in prompt.
 */
package learn.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import app.account.dialog.AccountDialogs;
import app.midi.recording.RecordingController;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class PlayPauseClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (RecordingController.paused&&RecordingController.recording) {
            activity.metronome.showRecordingStarted();
        } else if (RecordingController.recording) {
            activity.metronome.showRecordingStopped();
            activity.saveNotesButton.setVisibility(View.VISIBLE);
            activity.clearNotesButton.setEnabled(true);
            activity.clearNotesButton
                    .setImageTintList(ColorStateList
                            .valueOf(activity.getResources().getColor(R.color.blue_deeped)));
            // The return keeps disableClearButton from undoing the clear button that was just
            // enabled.
            return;
        }else {
            if(activity.level>1) {
                activity.metronome.discardRecording();
            } else {
                new AccountDialogs()
                        .showSignInMessage(activity,activity.midiViewModel, LearnActivity.class,activity.parentView,
                                activity.getResources()
                                .getString(R.string.action_account_login_warning_message_record),
                                activity.midiPlayer);
                // Returning here leaves the buttons untouched on the sign-in path.
                return;
            }
        }
        // Only the paused-recording branch and the above-level-1 branch reach this line.
        activity.disableClearButton();
    }

    public final LearnActivity activity;

    public PlayPauseClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
