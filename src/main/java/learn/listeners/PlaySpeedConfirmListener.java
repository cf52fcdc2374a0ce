/*
 * Confirm button of the playback-speed dialog: it closes the dialog, adopts the slider's
 * playbackSpeedValue as tempoFactor, updates the speed label and then calls stopSong with all
 * three flags true.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class PlaySpeedConfirmListener implements View.OnClickListener {
    public final LearnActivity activity;
    public final Dialog dialog;

    public PlaySpeedConfirmListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.tempoFactor = activity.playbackSpeedValue;
        // A zero value becomes 0.4 for tempoFactor, but the label below still formats the
        // unchanged playbackSpeedValue, so it shows the value for 0.
        if (activity.tempoFactor == 0)
            activity.tempoFactor = .4f;
        final String string = "playing " + activity.formatTempoLabel(activity.playbackSpeedValue);
        activity.playbackSpeedText.setText(string);
        activity.staveSettingChanged = false;
        activity.stopSong(true, true, true);
    }
}
