/*
 * Toggles a looping metronome sound in the activity's SoundPool and switches the metronome button
 * tint and the tempo button visibility to match.
 */
package app.midi.ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DevicePlayToggleListener implements View.OnClickListener {
    public final ViewMidiDeviceActivity activity;

    public DevicePlayToggleListener(ViewMidiDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A positive streamId marks a running stream; SoundPool.play returns 0 when it fails, so
        // after a failed start the next click tries to play again.
        if (activity.streamId > 0) {
            activity.soundPool.stop(activity.streamId);
            // Resetting to 0 makes the next click take the start branch.
            activity.streamId = 0;
            activity.metronomeButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorWhite)));
            activity.tempoButton.setVisibility(View.INVISIBLE);
        }
        else {
            float tempo = AppPrefs.getFloat(activity.getApplicationContext(), "tempoV", 1f);
            // Volume 0.4 on both channels, priority 0, loop count 10000, and the stored "tempoV"
            // preference (1 when unset) as the playback rate.
            activity.streamId = activity.soundPool.play(activity.metronomeSoundId, 0.4f, 0.4f, 0, 10000, tempo);
            activity.tempoButton.setVisibility(View.VISIBLE);
            activity.metronomeButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorGreenCorrectTitle)));
        }

    }
}
