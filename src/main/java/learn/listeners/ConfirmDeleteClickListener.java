/*
 * Delete handler for one recording. Whichever button index arrives, it removes the item's id from
 * activity.adsHelper, deletes the id through recordedSongsViewModel, then refreshes adsHelper.
 */
package learn.listeners;

import android.content.DialogInterface;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    private final LearnActivity activity;
    private final SongEvent item;

    public ConfirmDeleteClickListener(LearnActivity activity, SongEvent item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // delete it
        activity.adsHelper.removeRecording(item.id);
        activity.recordedSongsViewModel.delete(item.id);
        // The refresh runs last, so the list is redrawn only after both removals have happened.
        activity.adsHelper.notifyDataSetChanged();
    }
}
