/*
 * Closes the speed dialog, reads the chosen rate with LearnActivity.readSpeed and applies it to
 * the SoundPool stream whose id is in pendingSoundId.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class SpeedDialogDismissClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        float rate = LearnActivity.readSpeed(activity);
        // SoundPool returns a non-zero stream id on success. An id of zero or less is therefore
        // skipped, and the rate is read but not applied.
        if(activity.pendingSoundId>0) {
            activity.soundPool
                    .setRate(activity.pendingSoundId, rate
                    );
        }
    }

    public final LearnActivity activity;
    public final Dialog dialog;

    public SpeedDialogDismissClick(LearnActivity learnActivity, Dialog dialog) {
        activity = learnActivity;
        this.dialog = dialog;
    }
}
