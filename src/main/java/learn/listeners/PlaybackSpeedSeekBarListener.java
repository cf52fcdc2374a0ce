/*
 * Speed slider listener that writes every progress change straight into the activity's
 * playbackSpeedValue and shows it through formatTempoLabel; PlaySpeedConfirmListener later copies
 * that value into tempoFactor.
 */
package learn.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class PlaybackSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final LearnActivity activity;
    public final TextView label;
    public PlaybackSpeedSeekBarListener(LearnActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onProgressChanged(
            SeekBar seekBar,
            int progress,
            boolean fromUser) {
        // Progress is stored unscaled, so a slider at 0 leaves playbackSpeedValue at 0, which the
        // confirm step turns into a tempoFactor of 0.4.
        activity.playbackSpeedValue = progress;
        label.setText(activity.formatTempoLabel(activity.playbackSpeedValue)); //set label
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the label is rewritten from the stored value, which matches the last
        // onProgressChanged call.
        label.setText(activity.formatTempoLabel(activity.playbackSpeedValue));
    }
}
