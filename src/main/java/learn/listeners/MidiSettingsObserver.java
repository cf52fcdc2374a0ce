package learn.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.prefs.AppPrefs;
import app.data.dao.ScoreStatsDao;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class MidiSettingsObserver implements Observer {

    @Override
    public void onChanged(Object object) {
        // Expects a non-null PlayedStats. Both counts are copied into AppPrefs, then all of this
        // activity's observers on the LiveData are removed.
        ScoreStatsDao.PlayedStats stats = (ScoreStatsDao.PlayedStats) object;
        AppPrefs.playedSongs = stats.playedSongs;
        AppPrefs.performances = stats.performances;
        liveData.removeObservers(activity);
    }

    public final LearnActivity activity;
    public final LiveData liveData;

    public MidiSettingsObserver(LearnActivity learnActivityLive, LiveData liveData) {
        activity = learnActivityLive;
        this.liveData = liveData;
    }
}
