/*
 * Second step of loading recordings: it holds the recorded songs from the first step and, when the
 * songs to rename arrive, hands both lists to mergeRecordings, then stops observing.
 */
package app.ui.midilist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

import java.util.List;

public class RecordedMusicMergeObserver implements Observer {
    public final ListMyRecordedMidiMusicActivity activity;
    public final List songs;
    public final LiveData liveData;

    public RecordedMusicMergeObserver(ListMyRecordedMidiMusicActivity activity, List songs, LiveData liveData) {
        this.activity = activity;
        this.songs = songs;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        List<SongEvent> midisToRename = (List<SongEvent>) o;
        ListMyRecordedMidiMusicActivity.mergeRecordings(activity, songs, midisToRename);
        // Removal follows the merge, so mergeRecordings runs once even if the rename query emits
        // again.
        liveData.removeObservers(activity);
    }
}
