/*
 * Adapter play callback that forwards the clicked view and its song event to the recorded music
 * activity's static playRecording, with the activity as first argument.
 */
package app.ui.midilist;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicItemListener implements RecordingAdapter.PlayListener {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicItemListener(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayClick(View v, SongEvent song) {
        ListMyRecordedMidiMusicActivity.playRecording(activity, v, song);
    }
}
