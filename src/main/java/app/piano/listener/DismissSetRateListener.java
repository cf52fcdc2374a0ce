/*
 * Click handler that closes its dialog and applies the activity's current tempo rate to the
 * running metronome stream, if there is one.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class DismissSetRateListener implements  View.OnClickListener {
    private final PianoActivity activity;
    private final Dialog dialog;

    public DismissSetRateListener(PianoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The rate is always fetched, but it is only used when unusedSoundId holds a stream ID
        // above 0. PlayToggleListener sets that ID while the metronome plays and resets it to 0
        // when it stops.
        float tempoValue = PianoActivity.getTempoRate(activity);

        // set tempo
        if (activity.unusedSoundId > 0) {
            activity.soundPool.setRate(activity.unusedSoundId, tempoValue);
        }
    }
}
