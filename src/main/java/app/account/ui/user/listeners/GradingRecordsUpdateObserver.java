/*
 * Second step of loading assessment entries. When the songs for the stored records arrive, it
 * gives both lists to the progress adapter, redraws it, and removes the activity's observers on
 * the song LiveData, so the fill happens only once.
 */
package app.account.ui.user.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import java.util.List;

import app.data.dao.MusicCatalog;
import app.model.Assessment;

public class GradingRecordsUpdateObserver implements Observer {
    public final GradingActivity activity;
    public final List<Assessment> records;
    public final LiveData liveData;

    public GradingRecordsUpdateObserver(GradingActivity activity, List<Assessment> records, LiveData liveData) {
        this.activity = activity;
        this.records = records;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object obj) {
        List<MusicCatalog.AssessmentItem> songs = (List<MusicCatalog.AssessmentItem>) obj;
        // Both lists are set before notifying so the redraw sees records and songs together.
        activity.progressAdapter.attempts = records;
        activity.progressAdapter.songs = songs;
        activity.progressAdapter.notifyDataSetChanged();
        liveData.removeObservers(activity);
    }
}
