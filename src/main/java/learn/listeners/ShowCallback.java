/*
 * Delete listener for a recordings row that deletes nothing itself. It passes the tapped item to
 * LearnActivity.confirmDeleteRecording.
 */
package learn.listeners;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ShowCallback implements RecordingAdapter.DeleteListener {
    private final LearnActivity activity;

    public ShowCallback(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View view, SongEvent tappedItem) {
        LearnActivity.confirmDeleteRecording(activity, tappedItem);
    }
}
