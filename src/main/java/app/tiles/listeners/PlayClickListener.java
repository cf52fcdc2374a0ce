/*
 * Click handler that passes the activity it was built with to the activity's static play method.
 */
package app.tiles.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class PlayClickListener implements View.OnClickListener {
    public final TilesActivity activity;

    public PlayClickListener(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TilesActivity.play(activity);
    }
}
