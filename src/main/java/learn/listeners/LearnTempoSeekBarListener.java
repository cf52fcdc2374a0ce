/*
 * Tempo slider listener: while the user drags it shows the value computeTempoSliderValue gives
 * with true; on release it turns the value given with false into a playback rate, saves that rate
 * as tempoV and applies it to a pending sound.
 */
package learn.listeners;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class LearnTempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final LearnActivity activity;
    public final TextView tempoLabel;
    public int progress;
    public LearnTempoSeekBarListener(LearnActivity activity, TextView tempoLabel) {
        this.activity = activity;
        this.tempoLabel = tempoLabel;
        progress = 0;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onProgressChanged(
            SeekBar seekBar,
            int progress,
            boolean fromUser) {
        this.progress = progress;
        Integer currentMinValue = LearnActivity.computeTempoSliderValue(activity, progress, true);
        tempoLabel.setText(String.valueOf(currentMinValue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Integer currentMinValue = LearnActivity.computeTempoSliderValue(activity, progress, true);
        tempoLabel.setText(String.valueOf(currentMinValue));

        // map the slider value to a playback rate
        currentMinValue = LearnActivity.computeTempoSliderValue(activity, progress, false);
        // Rate is (value − 70) / 2.1 / 47.6 + 0.7, so 70 gives 0.7 and 170 gives 100 / 2.1 ≈
        // 47.62, then / 47.6 ≈ 1.0, then + 0.7 ≈ 1.7.
        float v = (float) (currentMinValue - 70) / 2.1f;
        v = v / 47.6f;
        v += 0.7f;
        final Context context = activity.getApplicationContext();
        AppPrefs.putFloat(context, "tempoV", v);
        // The rate is applied to the SoundPool only when pendingSoundId is above 0; otherwise it
        // is only stored in the preferences.
        if (activity.pendingSoundId > 0)
            activity.soundPool.setRate(activity.pendingSoundId, v);
    }
}
