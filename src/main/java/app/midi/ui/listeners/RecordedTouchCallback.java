/*
 * Routes black-key touches on the recorded-music screen by touch setting, mode and event action.
 * With touch on, mode 2 ignores touches. Mode 1 scrolls or records presses and records releases.
 * In any other case a normal press or release is used.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.piano.keyboard.BlackKeyAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedTouchCallback implements BlackKeyAdapter.BlackKeyListener {

    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedTouchCallback(final ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyTouch(final View view, final MotionEvent event, final int assignedKey, boolean isBlackKey) {

        // The key and view are stored before any branch, so even touches that are ignored update
        // them.
        activity.lastTouchedKey = assignedKey;
        activity.touchedKeyView = view;

        // Touches with touch enabled in mode 2 are deliberately left unhandled.
        if (activity.touchEnabled && activity.mode == 2) {
            // do Nothing
        } else if (activity.touchEnabled && activity.mode == 1) {

            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_DOWN) {

                // In scroll mode a press moves the keyboard to the key instead of sounding it.
                if (activity.useScrollMode) {
                    activity.scrollToKey(assignedKey);
                } else {
                    activity.handleKeyDown(event, assignedKey);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // In mode 1, up, pointer-up and cancel all end the key through the record-mode
                // release.
                ViewMyRecordedMidiMusicActivity.releaseKeyInRecordMode(activity, assignedKey);
            }

        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This path runs when touch is disabled or the mode is neither 1 nor 2, and it sends
            // the press with false as its third argument.
            ViewMyRecordedMidiMusicActivity.pressKey(activity, assignedKey, false);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up, pointer-up and cancel all release the key, so a cancelled gesture never leaves
            // it held.
            ViewMyRecordedMidiMusicActivity.releaseKey(activity, assignedKey);
        }
    }

    @Override
    public void onKeyLongClick(final View view, final int assignedKey, boolean isBlackKey) {

    }


}
