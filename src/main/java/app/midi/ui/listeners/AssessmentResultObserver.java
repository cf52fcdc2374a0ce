/*
 * Observes assessment statistics and forwards each emitted value, as
 * AssessmentDao.PerformanceStats, to onStatsLoaded for the activity.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.Observer;
import app.data.AssessmentDao;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentResultObserver implements Observer {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentResultObserver(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // The Observer is raw, so any other emitted type throws ClassCastException here; a null
        // value passes the cast and reaches onStatsLoaded.
        AssessmentDao.PerformanceStats stats = (AssessmentDao.PerformanceStats) o;
        ViewMusicAssessmentActivity.onStatsLoaded(activity, stats);
    }
}
