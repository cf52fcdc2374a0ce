/*
 * Shows the viz keys dialog of the MIDI device screen when the attached view is clicked.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceBackClick implements View.OnClickListener {
    public final ViewMidiDeviceActivity activity;
    public MidiDeviceBackClick(final ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ViewMidiDeviceActivity.showVizKeysDialog(activity);
    }
}
