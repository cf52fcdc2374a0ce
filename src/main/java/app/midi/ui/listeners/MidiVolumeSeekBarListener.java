/*
 * Tracks the seek bar's value while it is dragged. When the drag ends, it clamps the value to
 * 0..100 and scrolls the MIDI device piano to that position.
 */
package app.midi.ui.listeners;

import android.widget.SeekBar;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public int progress;
    public final ViewMidiDeviceActivity activity;

    public MidiVolumeSeekBarListener(ViewMidiDeviceActivity viewMidiDeviceActivity) {
        progress = 0;
        activity = viewMidiDeviceActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        progress = progressValue;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // The clamp keeps the scroll target within 0..100 even if the bar allows other values; for
        // example, 130 becomes 100 and -5 becomes 0.
        if(progress > 100){
            progress = 100;
        }
        if(progress < 0){
            progress = 0;
        }
        ViewMidiDeviceActivity.scrollPianoTo(activity,progress);
    }
}
