/*
 * Runnable wrapper that passes its ViewSyntaxia to the activity's static addSyntaxiaAlt, with both
 * arguments fixed at construction so the call can be scheduled to run later.
 */
package app.tiles.listeners;

import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class TilesSyntaxiaAltRunnable implements Runnable {
    public final TilesActivity activity;
    public final ViewSyntaxia syntaxia;

    public TilesSyntaxiaAltRunnable(TilesActivity activity, ViewSyntaxia syntaxia) {
        this.activity = activity;
        this.syntaxia = syntaxia;
    }

    @Override
    public void run() {
        TilesActivity.addSyntaxiaAlt(activity, syntaxia);
    }
}
