/*
 * Opens the device dialog of the activity's play controller on every click, calling
 * showDeviceDialog with true and then false.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentPlayClickListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;
    public AssessmentPlayClickListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playController.showDeviceDialog(true, false);
    }
}
