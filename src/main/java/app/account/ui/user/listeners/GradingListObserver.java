/*
 * One-shot observer for a list of performance stats on the grading screen. For a non-empty list,
 * it gathers each entry's song id, requests those songs from the activity-scoped song view model,
 * and registers a GradingRecordsObserver that later fills the grading adapter. For a null or empty
 * list, it hides the list view and shows the empty view.
 */
package app.account.ui.user.listeners;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import java.util.ArrayList;
import java.util.List;

import app.data.AssessmentDao;
import app.data.dao.MusicCatalog;
import app.viewmodel2.SongViewModel;

public class GradingListObserver implements Observer {
    public final GradingActivity activity;
    public final LiveData liveData;

    public GradingListObserver(GradingActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object obj) {
        List<AssessmentDao.PerformanceStats> statsList = (List<AssessmentDao.PerformanceStats>) obj;
        if (statsList != null) {
            // The empty view is hidden first; the empty-list branch below shows it again.
            activity.emptyView.setVisibility(View.GONE);
            if (!statsList.isEmpty()) {
                //loading song name
                List<Integer> songIds = new ArrayList<>();
                // One song id is added per stats entry in list order, repeats included, so the
                // song query covers every row.
                for (AssessmentDao.PerformanceStats stats :statsList) {
                    songIds.add(stats.songId);
                }
                LiveData<List<MusicCatalog.AssessmentItem>> catalog = new ViewModelProvider(activity).get(SongViewModel.class).loadSongsByIds(songIds);
                catalog.observe(activity, new GradingRecordsObserver(activity, statsList, catalog));
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on every path and removes all of the activity's observers on the source LiveData,
        // so the list is handled once.
        liveData.removeObservers(activity);
    }
}
