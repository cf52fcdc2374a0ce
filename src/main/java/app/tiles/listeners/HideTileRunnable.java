/*
 * Runnable that hides the activity's tile view by animating its scale and alpha to zero with the
 * view's default animation timing.
 */
package app.tiles.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class HideTileRunnable implements Runnable {
    public final TilesActivity activity;

    public HideTileRunnable(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tile.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f);
        activity.tile.animate().alpha(0f);
    }
}
