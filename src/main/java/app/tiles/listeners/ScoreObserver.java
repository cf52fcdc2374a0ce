/*
 * Observer that stores the activeSongs field of each ActiveSongs emission in the static
 * AppPrefs.activeSongs, overwriting the earlier value. It dereferences the emission directly, so
 * it expects a non-null value.
 */
package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.data.dao.ScoreStatsDao.ActiveSongs;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ScoreObserver implements Observer<ActiveSongs> {
    public final TilesActivity activity;

    public ScoreObserver(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ActiveSongs activeSongs) {
        AppPrefs.activeSongs = activeSongs.activeSongs;
    }
}
