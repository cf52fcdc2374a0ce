/*
 * Touch listener that returns true for every event. This marks each touch as consumed, so the
 * view's own touch handling, including click detection, never runs.
 */
package learn.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class NoOpTouchListener implements View.OnTouchListener {
    private final LearnActivity activity;

    public NoOpTouchListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
