/*
 * Cycles recording through start, pause and resume, choosing the step from RecordingController's
 * static recording and paused flags. It then refreshes the record buttons, except after a pause,
 * which shows the save and clear controls instead.
 */
package app.midi.ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import app.midi.recording.RecordingController;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentToggleRecordClickListener implements View.OnClickListener{
    private final ViewMusicAssessmentActivity activity;

    public AssessmentToggleRecordClickListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        // Order matters: a paused session also has recording set, so testing recording alone first
        // would pause it again instead of resuming it.
        if(RecordingController.paused && RecordingController.recording) {
            activity.recorder.resumeRecording();
        }
        else if(RecordingController.recording){
            activity.recorder.pauseRecording();
            activity.saveNotesButton.setVisibility(View.VISIBLE);
            activity.clearNotesButton.setEnabled(true);
            activity.clearNotesButton.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.blue_deeped)));
            // Returning here skips refreshRecordButtons on pause. The save button becomes visible
            // and the clear button is re-enabled and tinted blue.
            return;
        }else {
            activity.recorder.startRecording();
        }

        activity.refreshRecordButtons();

    }
}
