/*
 * Opens the device dialog of the activity's MIDI controller on every click, calling
 * showDeviceDialog with true and then false.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDevicePlayClickListener implements View.OnClickListener {

    public final ViewMidiDeviceActivity activity;
    public MidiDevicePlayClickListener(ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.midiController.showDeviceDialog(true, false);
    }
}
