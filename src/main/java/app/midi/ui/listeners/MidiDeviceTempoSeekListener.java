/*
 * Drives the tempo seek bar on the MIDI device screen. Each move shows computeTempo's display
 * value in the label. On release the raw tempo becomes a playback rate, which is saved under
 * tempoV and applied to the current stream if one exists.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import app.prefs.AppPrefs;

public class MidiDeviceTempoSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ViewMidiDeviceActivity activity;
    /**
     * Holds the raw progress from the last onProgressChanged, not a tempo. It starts at 0, so a
     * release before any move converts progress 0.
     */
    public int tempo;
    public final TextView label;

    public MidiDeviceTempoSeekListener(ViewMidiDeviceActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
        tempo = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.tempo = progress;
        String displayString = String.valueOf(ViewMidiDeviceActivity.computeTempo(activity, progress, true));
        label.setText(displayString);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        String displayString = String.valueOf(ViewMidiDeviceActivity.computeTempo(activity, tempo, true));
        label.setText(displayString);

        // Map the raw tempo onto a playback rate
        float ratioPercent = (ViewMidiDeviceActivity.computeTempo(activity, tempo, false) - 70.0f) / 2.1f;
        // Together these steps give rate = (tempo - 70) / 2.1 / 47.6 + 0.7, where tempo comes from
        // computeTempo with false. Tempo 70 gives 0.7, 120 about 1.20 and 170 about 1.70.
        float actualRatio = ratioPercent / 47.6f;
        float rate = actualRatio + 0.7f;

        // The rate is saved before the stream check, so it persists even when no stream is
        // playing.
        AppPrefs.putFloat(activity.getApplicationContext(), "tempoV", rate);

        if (activity.streamId > 0)
            activity.soundPool.setRate(activity.streamId, rate);
    }
}
