/*
 * First step of loading recordings: once the recorded songs arrive, it asks the rename view model
 * for this user's songs to rename and chains a merge observer holding both.
 */
package app.ui.midilist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

import java.util.List;

public class RecordedMusicLoadObserver implements Observer {
    public final ListMyRecordedMidiMusicActivity activity;
    public final LiveData liveData;

    public RecordedMusicLoadObserver(ListMyRecordedMidiMusicActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        List<SongEvent> songs = (List<SongEvent>) o;
        LiveData<List<SongEvent>> results = activity.songRenameViewModel.getRecordedSongsToRenameTask(activity.userId);
        results.observe(activity, new RecordedMusicMergeObserver(activity, songs, results));
        // Detaching after chaining makes the first emission the only one used, so later changes do
        // not start another merge.
        liveData.removeObservers(activity);
    }
}
