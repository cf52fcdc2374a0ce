/*
 * Seek bar listener that shows the raw progress while the user drags. On release it sends progress
 * plus 26 to the synth and saves the raw progress under "pianoVolumeV".
 */
package app.piano.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import app.prefs.AppPrefs;

public class VolumeSeekBarListener implements  SeekBar.OnSeekBarChangeListener {
    private final PianoActivity activity;
    private final TextView label;
    private int volumeLevel;

    public VolumeSeekBarListener(PianoActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
        this.volumeLevel = 0;
    }

    // called when the user selects a new progress
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stored with the offset: progress 50 gives volumeLevel 76, which goes to the synth, while
        // 50 is shown and saved.
        volumeLevel = progress + 26;
        label.setText(String.valueOf(progress));
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    // called when the user stops selecting
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing the offset again recovers the raw progress for the label and the saved
        // preference.
        int value = volumeLevel-26;
        label.setText(String.valueOf(value));
        activity.synth.setVolume(volumeLevel);
        AppPrefs.putInt(activity.getApplicationContext(), "pianoVolumeV", value);
    }
}
