/*
 * Runnable that calls ViewMusicAssessmentActivity.updateProgress for the stored activity, so a
 * Handler can post or repeat the progress update.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentUpdateRunnable implements Runnable {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentUpdateRunnable(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewMusicAssessmentActivity.updateProgress(activity);
    }
}
