/*
 * On click, scrolls the piano on the MIDI device screen through the activity's static
 * scrollPianoBy. It passes true for the first flag, where the plain option listener passes false.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceAltOptionClickListener implements  View.OnClickListener {
    public final ViewMidiDeviceActivity activity;

    public MidiDeviceAltOptionClickListener(ViewMidiDeviceActivity viewMidiDeviceActivity) {
        activity = viewMidiDeviceActivity;
    }

    @Override
    public void onClick(View v) {
        ViewMidiDeviceActivity.scrollPianoBy(activity,true, true);
    }
}
