/*
 * Receives a list of song events from LiveData and opens song learning on the activity with the
 * first entry, or with a placeholder event when there is none.
 */
package app.ui.midilist;

import androidx.lifecycle.Observer;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMidiDeviceActivity;

import java.util.List;

public class MidiDeviceObserver implements Observer {
    public final ListMidiDeviceActivity activity;

    public MidiDeviceObserver(ListMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<SongEvent> songs = (List<SongEvent>) o;
        // Empty placeholder used when no song came back
        SongEvent selected = new SongEvent();
        selected.id = 0;
        selected.title = "";
        // A null list, an empty list or a null first element all leave the placeholder selected,
        // so openSongLearning always gets a non-null event.
        if (songs != null && !songs.isEmpty()) {
            selected = songs.get(0) != null ? songs.get(0) : selected;
        }
        ListMidiDeviceActivity.openSongLearning(activity, selected);
    }
}
