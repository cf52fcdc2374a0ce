/*
 * Passes black-key touches to the piano activity. It copies the direction, the touched view and
 * the reset flag into the activity's fields, then hands the event to activity.onTouchEvent; long
 * clicks are ignored.
 */
package app.piano.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import app.piano.keyboard.BlackKeyAdapter;

public class TouchEventListener implements BlackKeyAdapter.BlackKeyListener {
    private final PianoActivity activity;

    public TouchEventListener(PianoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onKeyTouch(View view, MotionEvent event, int direction, boolean resetFlag) {
        activity.dragCount = direction;
        activity.dragAnchorView = view;
        activity.touchDragInit = resetFlag;
        // The fields are set first, so they already hold this touch's values when onTouchEvent
        // runs.
        activity.onTouchEvent(event);
    }

    @Override
    public void onKeyLongClick(View view, int key, boolean resetFlag) {}
}
