/*
 * Metronome toggle. A positive pendingSoundId marks a playing stream: a click then stops it,
 * clears the id, tints the button white and hides the tempo button. Otherwise the click starts the
 * metronome sound, keeps its stream id, shows the tempo button and tints the button green.
 */
package learn.listeners;

import android.content.res.ColorStateList;
import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class PlaySoundToggleListener implements View.OnClickListener {
    private final LearnActivity activity;

    public PlaySoundToggleListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.pendingSoundId > 0) {
            activity.soundPool.stop(activity.pendingSoundId);
            // Resetting the id to 0 is what makes the next click take the start branch.
            activity.pendingSoundId = 0;
            activity.metronomeButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorWhite)));
            activity.tempoButton.setVisibility(View.INVISIBLE);
            return;
        }

        // The tempoV preference, default 1.0, becomes the SoundPool playback rate. SoundPool
        // accepts rates from 0.5 to 2.0.
        float tempoFloat = AppPrefs.getFloat(activity.getApplicationContext(), "tempoV", (float) 1.0);

        // A loop count of 10000 repeats the sound that many extra times. play returns 0 on
        // failure, which leaves the toggle in its stopped state for the next click.
        activity.pendingSoundId = activity.soundPool.play(activity.metronomeSoundId, 0.4F, 0.4F, 0, 10000, tempoFloat);
        activity.tempoButton.setVisibility(View.VISIBLE);
        activity.metronomeButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorGreenCorrectTitle)));
    }
}
