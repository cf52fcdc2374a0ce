/*
 * Relays each white-key touch to the assessment activity, passing the key view, motion event,
 * direction and down flag unchanged, with the activity, to the static handleKeyTouch.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.WhiteKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentTouchListener implements WhiteKeyAdapter.WhiteKeyListener {
    private final ViewMusicAssessmentActivity activity;

    public AssessmentTouchListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onKeyTouch(View keyView, MotionEvent event, int direction, boolean down) {
        ViewMusicAssessmentActivity.handleKeyTouch(activity, keyView, event, direction, down);
    }

}
