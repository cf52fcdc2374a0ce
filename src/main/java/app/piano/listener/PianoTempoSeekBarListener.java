/*
 * Seek bar listener that remembers the latest progress while the user drags and, only when the
 * touch ends, scrolls the keyboard to that position through PianoActivity.scrollToKey.
 */
package app.piano.listener;

import android.widget.SeekBar;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class PianoTempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PianoActivity activity;
    public int progress;

    public PianoTempoSeekBarListener(PianoActivity activity) {
        this.activity = activity;
        progress = 0;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is clamped to 0..100 before use, so a bar with a larger max, for example at
        // 150, still scrolls as if it stood at 100.
        if (progress > 100) progress = 100;
        if (progress < 0) progress = 0;
        PianoActivity.scrollToKey(activity, progress);
    }
}
