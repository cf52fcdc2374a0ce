/*
 * Tracks a volume seek bar. Each progress change updates the label and the pending volume.
 * Releasing the bar applies that volume to the MIDI player and saves the plain progress under
 * pianoVolumeV.
 */
package learn.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    // the player volume is the seek bar progress offset by 26
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seek = 26+progress;
        progressText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Subtracting 26 gives the bar progress back. For progress 40, the player gets 66 while
        // the label and pianoVolumeV get 40.
        progressText.setText(String.valueOf(seek-26));
        activity.midiPlayer.setVolume(seek);
        AppPrefs.putInt(activity.getApplicationContext(), "pianoVolumeV", seek-26);
    }
    public final LearnActivity activity;
    /**
     * seek starts at 0, so a release with no progress change first sets volume 0, shows -26 and
     * saves -26.
     */
    public int seek;
    public final TextView progressText;

    public VolumeSeekListener(LearnActivity learnActivity, TextView progressText) {
        activity = learnActivity;
        this.progressText = progressText;
        seek = 0;
    }
}
