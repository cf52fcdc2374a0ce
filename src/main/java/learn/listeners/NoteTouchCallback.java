/*
 * Rename listener for a recordings row. It takes the tapped item's id and sends the new name both
 * to playedSongsViewModel and to activity.adsHelper, keeping the two in step.
 */
package learn.listeners;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class NoteTouchCallback implements RecordingAdapter.RenameListener {
    private final LearnActivity activity;

    public NoteTouchCallback(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenameClick(View view, SongEvent tappedItem, String newName) {
        int id = tappedItem.id;
        activity.playedSongsViewModel.rename(id, newName);
        activity.adsHelper.renameRecording(id, newName);
    }
}
