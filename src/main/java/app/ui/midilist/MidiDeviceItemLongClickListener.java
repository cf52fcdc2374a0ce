/*
 * Handles a click on a device row's input port exactly as the output-port listener does: it sets
 * isPlayingOrWatching to 1, then passes the song to saveDeviceAndObserve.
 */
package app.ui.midilist;

import android.view.View;

import app.midi.model.SongMeta;
import app.prefs.AppPrefs;
import app.ui.adapter.DeviceAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMidiDeviceActivity;

public class MidiDeviceItemLongClickListener implements DeviceAdapter.InputPortListener {
    public final ListMidiDeviceActivity activity;

    public MidiDeviceItemLongClickListener(ListMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputPortClick(View v, SongMeta song) {
        // Writing the same key and value as the output-port click means this preference alone
        // cannot tell which port was chosen.
        AppPrefs.putInt(activity.getApplicationContext(), "isPlayingOrWatching", 1);
        ListMidiDeviceActivity.saveDeviceAndObserve(activity, song);
    }
}
