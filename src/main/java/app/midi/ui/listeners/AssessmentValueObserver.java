/*
 * One-shot observer that copies the active-song count from ScoreStatsDao.ActiveSongs into
 * AppPrefs.activeSongs and then stops observing.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.data.dao.ScoreStatsDao;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentValueObserver implements Observer {

    public final ViewMusicAssessmentActivity activity;
    public final LiveData liveData;

    public AssessmentValueObserver(ViewMusicAssessmentActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        ScoreStatsDao.ActiveSongs value = (ScoreStatsDao.ActiveSongs) o;
        AppPrefs.activeSongs = value.activeSongs;

        // Removing all of this activity's observers here means a later emission will not overwrite
        // AppPrefs.activeSongs through this observer.
        liveData.removeObservers(activity);
    }
}
