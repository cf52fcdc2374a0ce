/*
 * Runnable that opens ResultActivity from the tiles activity through ActivityNavigator, passing a
 * new Bundle to which nothing is added here.
 */
package app.tiles.listeners;

import android.os.Bundle;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ShowResultRunnable implements Runnable {
    public final TilesActivity activity;

    public ShowResultRunnable(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Bundle bundle = new Bundle();
        ActivityNavigator.navigate(activity, ResultActivity.class, bundle);
    }
}
