/*
 * Drives the tempo seek bar on the assessment screen. Each move updates the label with
 * computeTempo's display value. On release the raw tempo becomes a playback rate, which is saved
 * under tempoV and applied to the current stream if one exists.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import app.prefs.AppPrefs;

public class AssessmentTempoSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ViewMusicAssessmentActivity activity;
    public int progress;
    public final TextView tempoLabel;

    public AssessmentTempoSeekListener(ViewMusicAssessmentActivity activity, TextView tempoLabel) {
        this.activity = activity;
        this.tempoLabel = tempoLabel;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        // computeTempo is called with true for the label text and with false for the rate below,
        // so the label and the rate come from different calls.
        String displayString = String.valueOf(ViewMusicAssessmentActivity.computeTempo(activity, progress, true));
        tempoLabel.setText(displayString);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        String displayString = String.valueOf(ViewMusicAssessmentActivity.computeTempo(activity, progress, true));
        tempoLabel.setText(displayString);

        // Map the raw tempo onto a playback rate
        float ratioPercent = (ViewMusicAssessmentActivity.computeTempo(activity, progress, false) - 70.0f) / 2.1f;
        // Together these three steps give rate = (tempo - 70) / 2.1 / 47.6 + 0.7. Tempo 70 gives
        // 0.7, tempo 120 about 1.20 and tempo 170 about 1.70.
        float actualRatio = ratioPercent / 47.6f;
        float rate = actualRatio + 0.7f;

        // The rate is saved before the stream check, so it persists even when no stream is
        // playing.
        AppPrefs.putFloat(activity.getApplicationContext(), "tempoV", rate);

        if (activity.streamId > 0)
            activity.soundPool.setRate(activity.streamId, rate);
    }
}
