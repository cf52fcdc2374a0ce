/*
 * On click, scrolls the piano on the MIDI device screen through the activity's static
 * scrollPianoBy with false then true. The alt option listener passes true, true instead.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceOptionClickListener  implements View.OnClickListener {
    public final ViewMidiDeviceActivity activity;

    public MidiDeviceOptionClickListener(ViewMidiDeviceActivity viewMidiDeviceActivity) {
        activity = viewMidiDeviceActivity;
    }

    @Override
    public void onClick(View v) {
        ViewMidiDeviceActivity.scrollPianoBy(activity,false, true);
    }
}
