/*
 * Tracks a seek bar's progress while the user drags. On release it passes the last value, held
 * within 0 to 100, to the activity's static applyPercent.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final ViewMusicAssessmentActivity activity;
    /**
     * Holds the last value seen in onProgressChanged. It starts at 0, so a release before any
     * change applies 0.
     */
    public int progress;

    public AssessmentSeekBarListener(ViewMusicAssessmentActivity activity)
    {
        this.activity = activity;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The field is clamped in place, so the stored value changes too: 130 becomes 100 and -5
        // becomes 0 before applyPercent.
        if (progress > 100)
            progress = 100;
        if (progress < 0)
            progress = 0;

        ViewMusicAssessmentActivity.applyPercent(activity, progress);
    }
}
