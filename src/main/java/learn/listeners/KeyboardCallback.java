/*
 * Keyboard listener that forwards every key touch, with its view, event, key index and pressed
 * state, to LearnActivity.onKeyTouch. Long clicks are ignored whether or not the key has text.
 */
package learn.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.BlackKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class KeyboardCallback implements BlackKeyAdapter.BlackKeyListener {
    private final LearnActivity activity;

    public KeyboardCallback(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyLongClick(View view, int keyIndex, boolean keyHasText) {
    }

    @Override
    public void onKeyTouch(View view, MotionEvent event, int keyIndex, boolean isPressed) {
        LearnActivity.onKeyTouch(activity, view, event, keyIndex, isPressed);
    }
}
