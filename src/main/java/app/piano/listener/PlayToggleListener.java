/*
 * Starts or stops a looping metronome on the activity's SoundPool. It keeps the running stream ID
 * in activity.unusedSoundId and sets the play button tint and tempo button visibility to match the
 * state.
 */
package app.piano.listener;

import android.content.res.ColorStateList;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import app.prefs.AppPrefs;

public class PlayToggleListener implements View.OnClickListener {
    private final PianoActivity activity;

    public PlayToggleListener(PianoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A value above 0 means a stream is playing. SoundPool.play returns 0 on failure, so after
        // a failed start the next click takes this start branch again.
        if (activity.unusedSoundId > 0) {
            activity.soundPool.stop(activity.unusedSoundId);
            activity.unusedSoundId = 0;
            activity.playPauseButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorWhite)));
            activity.tempoButton.setVisibility(View.INVISIBLE);
        } else {
            float tempo = AppPrefs.getFloat(activity.getApplicationContext(), "tempoV", 1.0f);
            // Loop count 10000 keeps the sound repeating at 0.2 volume per channel. The rate comes
            // from "tempoV", or 1.0 if nothing is saved.
            activity.unusedSoundId = activity.soundPool.play(activity.metronomeSoundId, 0.2f, 0.2f, 0, 10000, tempo);
            activity.tempoButton.setVisibility(View.VISIBLE);
            activity.playPauseButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorGreenCorrectTitle)));

        }
    }
}
