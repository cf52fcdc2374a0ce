/*
 * Adapter export callback that, for any row, opens the activity's save MIDI dialog through
 * AppUtils.showSaveMidiDialog; the view and song event are not passed on.
 */
package app.ui.midilist;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicShareListener implements RecordingAdapter.ExportListener {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicShareListener(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExportClick(View v, SongEvent song) {
        AppUtils.showSaveMidiDialog(activity);
    }
}
