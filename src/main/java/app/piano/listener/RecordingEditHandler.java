/*
 * Learn action of the recordings list: it closes the list dialog, then opens the chosen recording
 * through PianoActivity.watchSongFromView with the tapped view and its SongEvent.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class RecordingEditHandler implements RecordingAdapter.LearnListener {
    public final PianoActivity activity;
    public final Dialog dialog;

    public RecordingEditHandler(PianoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onLearnClick(View view, SongEvent songEvent) {
        // The dialog is dismissed before watchSongFromView runs, so it is already closing when the
        // song opens.
        dialog.dismiss();
        PianoActivity.watchSongFromView(activity, view, songEvent);
    }
}
