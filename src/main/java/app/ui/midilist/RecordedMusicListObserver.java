/*
 * Fills the recording adapter from an observed list of song events, replacing its recordings and
 * redrawing, or shows the empty message when the list is null or empty.
 */
package app.ui.midilist;

import android.view.View;

import androidx.lifecycle.Observer;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

import java.util.List;

public class RecordedMusicListObserver implements Observer {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicListObserver(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<SongEvent> songs = (List<SongEvent>) o;
        if (songs != null && !songs.isEmpty()) {
            activity.recordingAdapter.recordings = songs;
            activity.recordingAdapter.notifyDataSetChanged();
        } else {
            activity.emptyMessage.setVisibility(View.VISIBLE);
        }
    }
}
