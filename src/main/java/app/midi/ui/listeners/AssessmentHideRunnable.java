/*
 * Hides the activity's overlay view and its background together, then schedules an
 * AssessmentDelayedRunnable for the same activity.
 */
package app.midi.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentHideRunnable implements Runnable {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentHideRunnable(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.overlayView.setVisibility(View.GONE);
        activity.overlayBackground.setVisibility(View.GONE);
        // Looper.myLooper() ties the Handler to the calling thread, so run must execute on a
        // thread with a Looper; the 1000L delay is in milliseconds.
        new Handler(Looper.myLooper()).postDelayed(new AssessmentDelayedRunnable(activity), 1000L);
    }
}
