/*
 * Handles the export action from the recordings list by opening the save-MIDI dialog on the device
 * activity. It does this the same way whichever recording was clicked.
 */
package app.midi.ui.listeners;

import android.view.View;

import app.model.SongEvent;

import app.ui.adapter.RecordingAdapter;

import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceCallback implements RecordingAdapter.ExportListener {
    public final ViewMidiDeviceActivity activity;
    public MidiDeviceCallback(ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExportClick(View v, SongEvent recording) {
        AppUtils.showSaveMidiDialog(activity);
    }
}
