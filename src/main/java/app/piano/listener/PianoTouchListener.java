/*
 * Bridges key touches from the white-key adapter to the activity's own touch handling by writing
 * drag direction, anchor view and the reset flag onto the activity, then forwarding the motion
 * event.
 */
package app.piano.listener;

import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.WhiteKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class PianoTouchListener implements WhiteKeyAdapter.WhiteKeyListener {
    public final PianoActivity activity;
    public PianoTouchListener(PianoActivity activity) {
        this.activity = activity; }

    @Override
    public void onKeyTouch(
            View v,
            MotionEvent me,
            int direction,
            boolean resetDrag) {
        activity.dragCount = direction;
        activity.dragAnchorView = v;
        activity.touchDragInit = resetDrag;
        // The three fields are written before forwarding so they are already in place when
        // onTouchEvent runs.
        activity.onTouchEvent(me);
    }
}
