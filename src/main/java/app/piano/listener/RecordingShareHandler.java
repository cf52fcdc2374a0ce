/*
 * Play action of the recordings list: it closes the list dialog first, then starts the chosen
 * recording through PianoActivity.playSongFromView. RecordingEditHandler follows the same order
 * but calls watchSongFromView.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class RecordingShareHandler implements RecordingAdapter.PlayListener {
    public final PianoActivity activity;
    public final Dialog dialog;

    public RecordingShareHandler(PianoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onPlayClick(View view, SongEvent songEvent) {
        dialog.dismiss();
        PianoActivity.playSongFromView(activity, view, songEvent);
    }
}
