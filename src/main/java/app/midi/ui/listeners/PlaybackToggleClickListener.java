/*
 * Toggles a looping sound on the assessment screen. If a loop stream is active, it is stopped and
 * the button and indicator are reset. Otherwise the loop sound starts at the saved tempo rate, and
 * the indicator and a green button tint show that it is running.
 */
package app.midi.ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class PlaybackToggleClickListener implements View.OnClickListener{
    private final ViewMusicAssessmentActivity activity;

    public PlaybackToggleClickListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        // A positive loopStreamId marks an active loop. SoundPool.play returns 0 when it fails, so
        // a failed start leaves the toggle in its off state.
        if (activity.loopStreamId > 0) {
            activity.soundPool.stop(activity.loopStreamId);
            // Both ids are zeroed together, so later checks see no loop and no current stream.
            activity.streamId = activity.loopStreamId = 0;
            activity.loopButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorWhite)));

            activity.loopIndicator.setVisibility(View.INVISIBLE);
        } else {


            // The stored tempo is used as the playback rate, falling back to 1.0, normal speed,
            // when none was saved.
            float v = AppPrefs.getFloat(activity.getApplicationContext(), "tempoV", 1.0f);
            // This plays at volume 0.4 on both channels with priority 0 and a loop count of 10000,
            // so the sound repeats up to 10001 times unless stopped by the branch above.
            activity.streamId = activity.loopStreamId = activity.soundPool.play(activity.loopSoundId, 0.4f, 0.4f, 0, 10000, v);

            activity.loopIndicator.setVisibility(View.VISIBLE);

            activity.loopButton.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorGreenCorrectTitle)));

        }


    }



}
