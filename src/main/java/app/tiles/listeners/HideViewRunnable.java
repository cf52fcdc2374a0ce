/*
 * Runnable that sets the activity's countdown view to GONE, so it is hidden and also takes no
 * space in the layout.
 */
package app.tiles.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class HideViewRunnable implements Runnable {
    public final TilesActivity activity;

    public HideViewRunnable(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownView.setVisibility(View.GONE);
    }
}
