/*
 * Adapter delete callback: a click on a row's delete control passes that song event to the
 * activity's static deleteRecording; the clicked view is not forwarded.
 */
package app.ui.midilist;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicPlayListener implements RecordingAdapter.DeleteListener {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicPlayListener(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View v, SongEvent song) {
        ListMyRecordedMidiMusicActivity.deleteRecording(activity, song);
    }
}
