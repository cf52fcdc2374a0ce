/*
 * Touch listener that returns true for every event, consuming it so the view's own touch handling,
 * clicks included, never receives it.
 */
package app.midi.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedTouchBlocker implements View.OnTouchListener {
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedTouchBlocker(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
