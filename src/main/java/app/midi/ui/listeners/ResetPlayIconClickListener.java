/*
 * Click listener that closes its dialog and sets both the play and replay buttons to the filled
 * play-circle icon.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class ResetPlayIconClickListener implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;

    public ResetPlayIconClickListener(ViewMusicAssessmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Each button gets its own getDrawable call for the same resource, so both show the play
        // icon once the dialog has closed.
        activity.playButton.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_play_circle_filled_36));
        activity.replayButton.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_play_circle_filled_36));
    }
}
