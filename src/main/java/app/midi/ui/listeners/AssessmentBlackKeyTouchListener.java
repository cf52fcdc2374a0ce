/*
 * Adapts BlackKeyAdapter key events for ViewMusicAssessmentActivity: touches are passed unchanged
 * to the static handleKeyTouch, and long clicks are ignored.
 */
package app.midi.ui.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.BlackKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentBlackKeyTouchListener implements BlackKeyAdapter.BlackKeyListener {

    public final ViewMusicAssessmentActivity activity;

    public AssessmentBlackKeyTouchListener(ViewMusicAssessmentActivity activity) { this.activity = activity; }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onKeyTouch(View view, MotionEvent event, int keyTag, boolean start) {

        // The key tag and start flag pass through as given, so the activity decides what a touch
        // start or end means.
        ViewMusicAssessmentActivity.handleKeyTouch(activity, view, event, keyTag, start);
    }

    @Override
    public void onKeyLongClick(View view, int keyTag, boolean b) {

    }
}
