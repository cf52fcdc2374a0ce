/*
 * Click handler that, on any click of its view, calls the activity's static returnHome with that
 * activity; the clicked view is not used.
 */
package app.ui.midilist;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMidiDeviceActivity;

public class MidiDeviceRefreshListener implements View.OnClickListener {
    public final ListMidiDeviceActivity activity;

    public MidiDeviceRefreshListener(ListMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListMidiDeviceActivity.returnHome(activity);
    }
}
