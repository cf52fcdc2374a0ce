/*
 * Observes performance statistics for the assessment list screen and forwards each emitted value,
 * cast to PerformanceStats, to the activity's showAverageScore.
 */
package app.ui.midilist;

import androidx.lifecycle.Observer;

import app.data.AssessmentDao;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;

public class MusicAssessmentResultObserver implements Observer {
    public final ListMusicAssessmentActivity activity;

    public MusicAssessmentResultObserver(ListMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // A null emission passes through the cast and reaches showAverageScore as null.
        AssessmentDao.PerformanceStats stats = (AssessmentDao.PerformanceStats) o;
        ListMusicAssessmentActivity.showAverageScore(activity, stats);
    }
}
