package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

// Starts the lesson once its notes are shown, unless the player already started it or left
public class AssessmentDelayedRunnable implements Runnable {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentDelayedRunnable(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked when the delay ends, not when the runnable was posted.
        if (!activity.isPlaying && !activity.isFinishing()) {
            activity.startGame(true);
        }
    }
}
