/*
 * Seek bar listener for the piano volume in ViewMyRecordedMidiMusicActivity. While dragging it
 * only updates the shown number and the pending volume. When the drag ends it applies the volume
 * to pianoController and saves the bar position in AppPrefs.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView valueLabel;
    public final ViewMyRecordedMidiMusicActivity activity;

    // Player volume; the seek bar progress is this value minus 26
    public int volume = 0;

    public VolumeSeekBarListener(ViewMyRecordedMidiMusicActivity activity, TextView volumeTxtView){
        this.activity = activity;
        this.valueLabel = volumeTxtView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress 40 gives volume 66, and the label shows the raw progress 40.
        volume = i + 26;
        valueLabel.setText(String.valueOf(i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Subtracting 26 recovers the bar position, so for volume 66 the stored pianoVolumeV is 40
        // while the player gets 66.
        int i = volume - 26;

        valueLabel.setText(String.valueOf(i));
        activity.pianoController.setVolume(volume);

        AppPrefs.putInt(activity.getApplicationContext(), "pianoVolumeV", i);
    }
}
