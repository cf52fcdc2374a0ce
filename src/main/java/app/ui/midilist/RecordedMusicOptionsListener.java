/*
 * Adapter learn callback that forwards the clicked view and song event to the recorded music
 * activity's static learnRecording, with the activity as first argument.
 */
package app.ui.midilist;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicOptionsListener implements RecordingAdapter.LearnListener {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicOptionsListener(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLearnClick(View v, SongEvent song) {
        ListMyRecordedMidiMusicActivity.learnRecording(activity, v, song);
    }
}
