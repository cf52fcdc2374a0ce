/*
 * Runnable that calls the activity's static showStart with the activity it was built with, so the
 * call can be scheduled as a Runnable.
 */
package app.tiles.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ShowStartRunnable implements Runnable {
    public final TilesActivity activity;

    public ShowStartRunnable(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TilesActivity.showStart(activity);
    }
}
