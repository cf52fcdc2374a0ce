/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling on the MIDI device screen never runs.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceBlackKeysTouchBlocker implements View.OnTouchListener {
    public final ViewMidiDeviceActivity activity;

    public MidiDeviceBlackKeysTouchBlocker(ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
