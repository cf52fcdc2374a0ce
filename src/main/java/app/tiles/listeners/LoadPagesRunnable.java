/*
 * Runnable that asks the activity's DAO for the history of the current song as LiveData, then
 * registers a PageListObserver on it tied to the activity's lifecycle.
 */
package app.tiles.listeners;

import androidx.lifecycle.LiveData;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import java.util.List;

import app.storage.entity.ExtendedHistoryRecord;

public class LoadPagesRunnable implements Runnable {
    public final TilesActivity activity;

    public LoadPagesRunnable(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passed on as the reset flag that the observer hands to showPages.
        final Boolean reset = true;
        final LiveData<List<ExtendedHistoryRecord>> data = activity.scoreStatsDao.getHistory(activity.songId);
        data.observe(activity, new PageListObserver(activity, reset, data));
    }
}
