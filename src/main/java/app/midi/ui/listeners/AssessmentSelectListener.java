/*
 * Delete callback from the recording list that forwards the chosen SongEvent to
 * ViewMusicAssessmentActivity.deleteSong for the stored activity.
 */
package app.midi.ui.listeners;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter.DeleteListener;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentSelectListener implements DeleteListener {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentSelectListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View view, SongEvent songEvent) {
        // Only the activity and the SongEvent go to deleteSong, so the song's identity must come
        // from the event.
        ViewMusicAssessmentActivity.deleteSong(activity, songEvent);
    }
}
