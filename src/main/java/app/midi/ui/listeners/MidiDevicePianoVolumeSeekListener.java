/*
 * Handles the piano volume seek bar. Dragging shows the raw progress in the label. On release the
 * shifted volume goes to the MIDI note dispatcher and the unshifted value is saved under
 * pianoVolumeV.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import app.prefs.AppPrefs;

public class MidiDevicePianoVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final ViewMidiDeviceActivity activity;
    /**
     * Holds progress plus 26 from the last onProgressChanged. It starts at 0 until the first
     * change arrives.
     */
    public int volume;
    public final TextView label;

    public MidiDevicePianoVolumeSeekListener(ViewMidiDeviceActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
        volume = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The dispatcher volume is the seek bar progress shifted by 26
        volume = progress + 26;
        this.label.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Subtracting 26 recovers the progress, so the label and the saved value stay unshifted.
        // For example, progress 50 gives volume 76 to the dispatcher and 50 in the label and
        // preferences.
        this.label.setText(String.valueOf(volume - 26));
        activity.midiNoteDispatcher.setVolume(volume);

        AppPrefs.putInt(activity.getApplicationContext(), "pianoVolumeV", volume - 26);
    }
}
