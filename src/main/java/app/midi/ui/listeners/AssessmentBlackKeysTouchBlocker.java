/*
 * Consumes every touch event on the view it is attached to. Returning true marks the event as
 * handled, so the view's own touch handling never runs.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentBlackKeysTouchBlocker implements View.OnTouchListener {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentBlackKeysTouchBlocker(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
