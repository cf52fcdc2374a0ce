/*
 * Keeps the activity's seekBarProgress in step with the speed seek bar and shows the text from
 * formatSeekBarProgress in the given label.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ViewMusicAssessmentActivity activity;
    public final TextView label;

    public AssessmentSpeedSeekBarListener(ViewMusicAssessmentActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stored on every change, including programmatic ones where fromUser is false, so
        // seekBarProgress holds the latest value this listener saw.
        activity.seekBarProgress = progress;
        label.setText(activity.formatSeekBarProgress(progress));
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override 
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the label is rebuilt from the stored value, which equals the last progress
        // reported to onProgressChanged.
        label.setText(activity.formatSeekBarProgress(activity.seekBarProgress));
    }
}
