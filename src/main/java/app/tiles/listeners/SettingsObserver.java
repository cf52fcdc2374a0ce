package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.data.dao.PlayedStats;

import a.v.t;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class SettingsObserver implements Observer<PlayedStats> {
    public final TilesActivity activity;

    public SettingsObserver(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PlayedStats playedStats) {
        t.i_2 = playedStats.playedSongs;
        t.j = playedStats.performances;
    }
}
