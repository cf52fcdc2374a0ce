/*
 * Delete action of the recordings list that hands the row's SongEvent to
 * PianoActivity.showDeleteSongDialog; nothing is removed here, and the list dialog stays open.
 */
package app.piano.listener;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class RecordingSelectHandler implements RecordingAdapter.DeleteListener {
    public final PianoActivity activity;

    public RecordingSelectHandler(PianoActivity activity) {
        this.activity = activity; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onDeleteClick(View view, SongEvent songEvent) {
        PianoActivity.showDeleteSongDialog(activity, songEvent);
    }
}
