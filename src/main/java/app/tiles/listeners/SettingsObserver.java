/*
 * Observer that copies both the playedSongs and the performances values of each PlayedStats
 * emission into static AppPrefs fields, overwriting the two together on every change.
 */
package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.data.dao.ScoreStatsDao.PlayedStats;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class SettingsObserver implements Observer<PlayedStats> {
    public final TilesActivity activity;

    public SettingsObserver(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PlayedStats playedStats) {
        AppPrefs.playedSongs = playedStats.playedSongs;
        AppPrefs.performances = playedStats.performances;
    }
}
