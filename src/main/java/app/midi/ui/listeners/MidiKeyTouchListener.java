/*
 * Stores each white-key touch on the MIDI device activity as direction, key view and down flag. In
 * play mode 1 it also passes the raw event to the activity's onTouchEvent.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.WhiteKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiKeyTouchListener implements WhiteKeyAdapter.WhiteKeyListener{
    private final ViewMidiDeviceActivity activity;

    public MidiKeyTouchListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onKeyTouch(View keyView, MotionEvent event, int direction, boolean down) {
        // These three fields are set before onTouchEvent runs, so they already describe this touch
        // when it is handled.
        activity.touchDirection = direction;
        activity.touchedKeyView = keyView;
        activity.touchStarted = down;

        // In any other play mode the touch is stored but the event goes no further.
        if(activity.playMode == 1){
            activity.onTouchEvent(event);
        }

    }
}
