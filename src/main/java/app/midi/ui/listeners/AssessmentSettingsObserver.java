/*
 * One-shot observer that copies the played-song and performance counts from a
 * ScoreStatsDao.PlayedStats into the static AppPrefs fields, then stops observing.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.data.dao.ScoreStatsDao;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentSettingsObserver implements Observer {

    public final ViewMusicAssessmentActivity activity;
    public final LiveData liveData;

    public AssessmentSettingsObserver(ViewMusicAssessmentActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {

        // The emitted value is cast directly, so the LiveData must carry PlayedStats; any other
        // type throws ClassCastException.
        ScoreStatsDao.PlayedStats stats = (ScoreStatsDao.PlayedStats) o;

        AppPrefs.playedSongs = stats.playedSongs;
        AppPrefs.performances = stats.performances;

        liveData.removeObservers(activity);
    }
}
