/*
 * Delete handler for RecordingAdapter rows: nothing is deleted here, and the clicked song is
 * handed to ViewMidiDeviceActivity.showDeleteSongDialog.
 */
package app.midi.ui.listeners;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceItemCallback implements RecordingAdapter.DeleteListener {

    public final ViewMidiDeviceActivity activity;

    public DeviceItemCallback(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(View view, SongEvent song) {

        ViewMidiDeviceActivity.showDeleteSongDialog(activity, song);
    }
}
