/*
 * A dialog button listener whose onClick has an empty body, so choosing that button triggers no
 * action of its own.
 */
package app.midi.ui.listeners;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceNoOpClickListener implements DialogInterface.OnClickListener {
    public final ViewMidiDeviceActivity activity;
    public MidiDeviceNoOpClickListener(ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
