/*
 * Runnable that calls the activity's static updateAssessment each time it runs, so an assessment
 * update can be handed to anything that accepts a Runnable.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class MusicAssessmentUpdateRunnable implements Runnable {
    public final ViewMusicAssessmentActivity activity;

    public MusicAssessmentUpdateRunnable(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewMusicAssessmentActivity.updateAssessment(this.activity);
    }
}
