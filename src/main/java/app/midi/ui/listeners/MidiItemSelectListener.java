/*
 * Rename handler for RecordingAdapter rows: it applies the new name to the recording with the
 * song's id in two places, the view model and the device connection helper.
 */
package app.midi.ui.listeners;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiItemSelectListener implements RecordingAdapter.RenameListener {

    public final ViewMidiDeviceActivity activity;

    public MidiItemSelectListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRenameClick(View view, SongEvent song, String newName) {

        int i = song.id;
        // Both calls use the same id and name; skipping either would leave the two copies named
        // differently.
        activity.recordViewModel.renameRecording(i, newName);
        activity.deviceConnectionHelper.renameRecording(i, newName);
    }
}
