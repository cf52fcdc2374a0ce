/*
 * Dialog button handler that deletes one recording, found by the song's id, from both the
 * on-screen adapter and the recordings view model, then redraws the list.
 */
package app.midi.ui.listeners;

import android.content.DialogInterface;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class DeleteRecordConfirmListener implements DialogInterface.OnClickListener {
    private final ViewMusicAssessmentActivity activity;
    private final SongEvent song;

    public DeleteRecordConfirmListener(ViewMusicAssessmentActivity activity, SongEvent song){
        this.activity = activity;
        this.song = song;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // remove it
        activity.recordingAdapter.removeRecording(song.id);
        // The adapter and the view model are updated separately with the same id, so the visible
        // list and the stored data stay in step.
        activity.recordingsViewModel.deleteRecording(song.id);
        // Redraws every row after the removal.
        activity.recordingAdapter.notifyDataSetChanged();
    }
}
