/*
 * Receives key touches from the white key adapter. It passes the view, the event, the key index
 * and the black-key flag unchanged to LearnActivity.handleKeyTouch, together with the stored
 * activity.
 */
package learn.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.WhiteKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class LearnTouchDelegate implements WhiteKeyAdapter.WhiteKeyListener {
    @Override
    public void onKeyTouch(View button, MotionEvent event, int key, boolean isBlackKey) {
        LearnActivity.handleKeyTouch(activity, button, event, key, isBlackKey);
    }

    public final LearnActivity activity;

    public LearnTouchDelegate(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
