/*
 * Returns true for every touch event, so the view it is set on consumes all touches and its own
 * touch and click handling never receives them.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class ConsumeTouchListener implements View.OnTouchListener {
    private final ViewMyRecordedMidiMusicActivity activity;

    public ConsumeTouchListener(ViewMyRecordedMidiMusicActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
