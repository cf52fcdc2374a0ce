/*
 * Seek bar listener that shows the converted tempo while the user drags. On release it turns the
 * last position into a playback rate, saves it under "tempoV" and applies it to the running
 * metronome stream.
 */
package app.piano.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import app.prefs.AppPrefs;

public class TempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PianoActivity activity;
    private final TextView label;
    /**
     * Holds the last progress seen by onProgressChanged. It starts at 0, so a release with no
     * prior change uses position 0.
     */
    private int tempoLevel;

    public TempoSeekBarListener(PianoActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
        this.tempoLevel = 0;
    }

    // called when the user selects a new progress
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tempoLevel = progress;
        String value = String.valueOf(PianoActivity.convertTempo(activity, progress, Boolean.TRUE));
        label.setText(value);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    // called when the user stops selecting
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        label.setText(String.valueOf(PianoActivity.convertTempo(activity, tempoLevel, Boolean.TRUE)));
        // Shifts and scales the converted tempo, fetched with FALSE as the flag, into a rate. For
        // example, a converted value of 70 gives 0.7, and 170 gives 100 / 2.1 / 47.6 + 0.7 ≈ 1.70.
        float tempoValue = ((PianoActivity.convertTempo(activity, tempoLevel, Boolean.FALSE) - 70.0f) / 2.1f / 47.6f )+ (0.7f);
        AppPrefs.putFloat(activity.getApplicationContext(), "tempoV", tempoValue);

        // set tempo
        if (activity.unusedSoundId > 0) {
            activity.soundPool.setRate(activity.unusedSoundId, tempoValue);
        }
    }
}
