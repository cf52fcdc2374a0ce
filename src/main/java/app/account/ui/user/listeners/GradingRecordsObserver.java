/*
 * Second step of loading grading summaries. When the song list for the stored records arrives, it
 * gives the records and songs to the grading adapter, redraws it, and stops observing the song
 * LiveData, so the adapter is filled once.
 */
package app.account.ui.user.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import java.util.List;

import app.data.AssessmentDao;
import app.data.dao.MusicCatalog;

public class GradingRecordsObserver implements Observer {
    public final GradingActivity activity;
    public final List<AssessmentDao.PerformanceStats> records;
    public final LiveData liveData;

    public GradingRecordsObserver(GradingActivity activity, List<AssessmentDao.PerformanceStats> records, LiveData liveData) {
        this.activity = activity;
        this.records = records;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object obj) {
        List<MusicCatalog.AssessmentItem> songs = (List<MusicCatalog.AssessmentItem>) obj;
        // Both lists are assigned before the refresh so the adapter redraws with records and songs
        // set together.
        activity.gradingAdapter.attempts = records;
        activity.gradingAdapter.songs = songs;
        activity.gradingAdapter.notifyDataSetChanged();
        liveData.removeObservers(activity);
    }
}
