/*
 * Replay button handler, identical to AssessmentPlayListener except that replayRequested becomes
 * true before choosing between the pause dialog and startPlayback(true, true, true).
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentReplayListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentReplayListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before either branch, so the flag is already true when showPauseDialog or
        // startPlayback runs.
        activity.replayRequested = true;
        activity.styleChanged = false;

        if (ViewMusicAssessmentActivity.animatorSet != null && (ViewMusicAssessmentActivity.animatorSet.isStarted() || ViewMusicAssessmentActivity.animatorSet.isRunning())) {
            // With any playbackState other than 2, the animator keeps running while the pause
            // dialog is shown.
            if (activity.playbackState == 2) {
                ViewMusicAssessmentActivity.animatorSet.pause();
            }
            ViewMusicAssessmentActivity.showPauseDialog(activity);
        } else {
            activity.startPlayback(true, true, true);
        }
    }
}
