/*
 * Seek bar listener that records the latest progress while the thumb moves. It applies the value
 * only when the touch ends, through LearnActivity.setTempoProgress.
 */
package learn.listeners;

import android.widget.SeekBar;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class TempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final LearnActivity activity;
    private int progress;

    public TempoSeekBarListener(LearnActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is clamped to 0..100 before it is applied. For example, 130 becomes 100 and -5
        // becomes 0.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }

        LearnActivity.setTempoProgress(activity, progress);
    }
}
