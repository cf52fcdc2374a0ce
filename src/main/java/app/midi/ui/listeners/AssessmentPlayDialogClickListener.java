/*
 * Confirms the playback dialog. It closes the dialog, takes the chosen speed, shows a status text
 * built from that speed and starts playback.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentPlayDialogClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final ViewMusicAssessmentActivity activity;

    public AssessmentPlayDialogClickListener(ViewMusicAssessmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        activity.playbackSpeed = activity.selectedSpeed;
        // A selected speed of exactly 0.0 falls back to 0.4, so playbackSpeed is never zero when
        // playback starts. For example, 0.0 becomes 0.4 while 1.0 stays 1.0.
        if (activity.playbackSpeed == 0.0f)
            activity.playbackSpeed = 0.4f;


        String fill = "playing ";
        activity.statusText.setText(fill + activity.speedLabel(activity.selectedSpeed));

        // playing is set before startPlayback is called, so it already reads true while
        // startPlayback runs.
        activity.playing = true;
        activity.startPlayback(true, true, true);
    }
}
