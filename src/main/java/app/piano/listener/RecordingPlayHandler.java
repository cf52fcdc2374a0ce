/*
 * Export action of the recordings list that opens the save-MIDI dialog through
 * AppUtils.showSaveMidiDialog; unlike the play and learn actions it leaves the list dialog open.
 */
package app.piano.listener;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class RecordingPlayHandler implements RecordingAdapter.ExportListener {
    public final PianoActivity activity;

    public RecordingPlayHandler(PianoActivity activity) {
        this.activity = activity; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onExportClick(View view, SongEvent songEvent) {
        AppUtils.showSaveMidiDialog(activity);
    }
}
