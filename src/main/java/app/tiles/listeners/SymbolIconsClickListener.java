/*
 * Switches the tile symbol style to icons from a chooser dialog. The symbolStyle preference is
 * read with symbolStyleIcons as its default, so when no style is stored the app counts as already
 * using icons and only shows a message. Otherwise the new style is saved first, and then the tiles
 * are cleared and restarted so they are rebuilt under it.
 */
package app.tiles.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import app.prefs.AppPrefs;

public class SymbolIconsClickListener implements View.OnClickListener {
    public final TilesActivity activity;
    public final Dialog dialog;

    public SymbolIconsClickListener(TilesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String name = AppPrefs.getString(activity.getApplicationContext(), "symbolStyle", "symbolStyleIcons");
        if (name.equals("symbolStyleIcons")) {
            String message = activity.getString(R.string.already_using_symbol);
            // looked up but not shown
            activity.getString(R.string.action_ok);
            activity.showMessage(message);
        } else {
            // The preference is written before clearTiles and restartTiles, so the restart reads
            // the new style.
            AppPrefs.putString(activity.getApplicationContext(), "symbolStyle", "symbolStyleIcons");
            activity.clearTiles();
            TilesActivity.restartTiles(activity, true);
        }
    }
}
