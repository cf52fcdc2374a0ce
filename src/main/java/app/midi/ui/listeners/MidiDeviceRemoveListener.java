/*
 * Deletes one recording when any dialog button is pressed, since the button index is not checked.
 * The recording is removed by id from the adapter's list, deleted through the view model, and then
 * the list is redrawn.
 */
package app.midi.ui.listeners;

import android.content.DialogInterface;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceRemoveListener implements  DialogInterface.OnClickListener {

    public final ViewMidiDeviceActivity activity;
    public final SongEvent device;

    public MidiDeviceRemoveListener(ViewMidiDeviceActivity activity, SongEvent device) {

        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deviceConnectionHelper.removeRecording(device.id);
        activity.songListViewModel.deleteRecording(device.id);
        activity.deviceConnectionHelper.notifyDataSetChanged();
    }
}
