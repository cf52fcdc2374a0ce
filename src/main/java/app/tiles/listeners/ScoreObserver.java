package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.data.dao.ActiveSongs;

import a.v.t;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ScoreObserver implements Observer<ActiveSongs> {
    public final TilesActivity activity;

    public ScoreObserver(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ActiveSongs activeSongs) {
        t.k = activeSongs.activeSongs;
    }
}
