/*
 * Handles the record button from the RecordingController static flags: a paused recording gets
 * showRecordingStarted, a running one is stopped with saving offered, and when idle the last
 * recording is discarded or a warning shown.
 */
package app.midi.ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import app.midi.recording.RecordingController;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DevicePlaybackListener implements View.OnClickListener {
    public final ViewMidiDeviceActivity activity;

    public DevicePlaybackListener(ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Paused recording: after showRecordingStarted the branch falls through to hideSaveButton
        // at the end.
        if (RecordingController.recording && RecordingController.paused) {
            activity.songPlayer.showRecordingStarted();
        } else if (RecordingController.recording) {
            activity.songPlayer.showRecordingStopped();
            activity.saveNotesButton.setVisibility(View.VISIBLE);
            activity.clearNotesButton.setEnabled(true);
            activity.clearNotesButton.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.blue_deeped)));
            return;
        } else {
            // Not recording: with connectedDeviceCount 0 or 1 the warning is shown; with 2 or more
            // the song player discards its recording and the save button is hidden.
            boolean showWarning = activity.connectedDeviceCount <= 1;

            if (!showWarning) {
                 activity.songPlayer.discardRecording();
                 activity.hideSaveButton();
                 return;
            }
            
            activity.showRecordLoginWarning();
            return;
        }
        activity.hideSaveButton();
    }
}
