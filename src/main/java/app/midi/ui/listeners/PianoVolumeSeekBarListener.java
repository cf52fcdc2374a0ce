/*
 * Shows the piano volume bar's value while it is dragged. When the drag ends, it applies the value
 * to the activity's piano sound and saves it under pianoVolumeV.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class PianoVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView valueLabel;
    public int volume;
    public final ViewMusicAssessmentActivity activity;

    public PianoVolumeSeekBarListener(ViewMusicAssessmentActivity activity, TextView valueLabel) {
        this.activity = activity;
        this.valueLabel = valueLabel;

        volume = 0;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The volume is kept offset by 26 from the bar position. For example, progress 10 gives
        // volume 36 for the sound, while the label and the saved preference both show 10.
        volume = progress + 26;

        valueLabel.setText(String.valueOf(progress));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        final int VOLUME = volume - 26;
        valueLabel.setText(String.valueOf(VOLUME));
        activity.pianoSound.setVolume(volume);
        AppPrefs.putInt(activity.getApplicationContext(), "pianoVolumeV", VOLUME);
    }
}
