/*
 * Key listener that records the latest key touch on ViewMidiDeviceActivity and, only when playMode
 * is 1, forwards the motion event to the activity's onTouchEvent.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.BlackKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiTouchListener implements BlackKeyAdapter.BlackKeyListener {

    public final ViewMidiDeviceActivity activity;

    public MidiTouchListener(ViewMidiDeviceActivity activity) { this.activity = activity; }

    @Override
    public void onKeyTouch(View view, MotionEvent event, int keyId, boolean start) {

        // The key id, view and start flag are stored in every mode, before the playMode check, so
        // the activity always holds the last touched key.
        activity.touchDirection = keyId;
        activity.touchedKeyView = view;
        activity.touchStarted = start;

        if(activity.playMode == 1){
            activity.onTouchEvent(event);
        }
    }

    @Override
    public void onKeyLongClick(View view, int keyId, boolean start) {}
}
