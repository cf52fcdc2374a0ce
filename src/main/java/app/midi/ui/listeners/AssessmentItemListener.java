/*
 * Rename callback from the recording list that applies the new name s to the song with
 * songEvent.id in the view model and in the adapter.
 */
package app.midi.ui.listeners;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter.RenameListener;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentItemListener implements RenameListener {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentItemListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenameClick(View view, SongEvent songEvent, String s) {
        // The view model is updated first, then the adapter, so the list row shows the same name
        // the view model received.
        activity.recordingViewModel.renameSong(songEvent.id, s);
        activity.recordingAdapter.renameRecording(songEvent.id, s);
    }
}
