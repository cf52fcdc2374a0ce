/*
 * LiveData observer that casts each emitted value to performance stats. It hands that value,
 * together with the activity, to the grading activity's static showRecord method; a value of any
 * other type fails the cast.
 */
package app.account.ui.user.listeners;

import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import app.data.AssessmentDao;

public class GradingDataObserver implements Observer {
    public final GradingActivity activity;

    public GradingDataObserver(GradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        GradingActivity.showRecord(activity,(AssessmentDao.PerformanceStats) obj);
    }
}
