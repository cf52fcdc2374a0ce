/*
 * Forwards a click on the MIDI device screen's action control to the static handleActionClick,
 * passing the activity so the handler can reach its state.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceActionClickListener implements View.OnClickListener {
    private final ViewMidiDeviceActivity activity;

    public MidiDeviceActionClickListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ViewMidiDeviceActivity.handleActionClick(activity);
    }
}
