/*
 * Touch listener that returns true for every event. Each touch on its view is consumed, and the
 * view's own touch handling never runs.
 */
package learn.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class TouchConsumer implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    public final LearnActivity activity;

    public TouchConsumer(LearnActivity learnActivity) {
        activity=learnActivity;
    }
}
