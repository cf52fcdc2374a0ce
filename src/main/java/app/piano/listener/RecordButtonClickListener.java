/*
 * Handles the record button with three cases chosen from RecordingController's static paused and
 * recording flags: a paused recording is shown as started, an active one is stopped, and with no
 * recording the user either gets a sign-in prompt or the old take is discarded. In this handler
 * the save button and recorded-songs button are shown and enabled only after a stop.
 */
package app.piano.listener;

import android.view.View;

import app.account.dialog.AccountDialogs;
import app.midi.recording.RecordingController;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class RecordButtonClickListener implements View.OnClickListener {
    public final PianoActivity activity;

    public RecordButtonClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PianoActivity act = activity;
        if (RecordingController.paused && RecordingController.recording)
            act.playbackController.showRecordingStarted();
        else if (RecordingController.recording) {
            act.playbackController.showRecordingStopped();
            act.saveNotesButton.setVisibility(View.VISIBLE);
            act.myRecordedSongsButton.setEnabled(true);
            // Stopping is the only path that shows save and enables the recordings list, so it
            // returns early to skip the hiding at the end.
            return; //exit here
        } else {
            // A midiDeviceIndex of 1 or less shows the sign-in prompt and returns before anything
            // is discarded, leaving both buttons as they were.
            if (act.midiDeviceIndex <= 1) {
                new AccountDialogs().showSignInMessage(act, act.midiViewModel, PianoActivity.class, act.parentView,
                        act.getResources().getString(R.string.action_account_login_warning_message_record), act.synth);
                return;
            }
            act.playbackController.discardRecording();
        }
        // Reached from the paused case and after a discard; both hide the save button and disable
        // the recordings list.
        act.saveNotesButton.setVisibility(View.GONE);
        act.myRecordedSongsButton.setEnabled(false);
    } //end onClick()
}
