/*
 * Copies activeSongs from the first delivered ScoreStatsDao.ActiveSongs into the static AppPrefs
 * field. It then removes the activity's observers on that LiveData, so the copy happens only once.
 */
package learn.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.prefs.AppPrefs;
import app.data.dao.ScoreStatsDao;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class SettingValueObserver implements Observer {
    @Override
    public void onChanged(Object object) {
        AppPrefs.activeSongs = ((ScoreStatsDao.ActiveSongs) object).activeSongs;
        liveData.removeObservers(activity);
    }

    public final LearnActivity activity;
    public final LiveData liveData;

    public SettingValueObserver(LearnActivity learnActivityLive, LiveData liveData) {
        activity = learnActivityLive;
        this.liveData = liveData;
    }
}
