package app.tiles.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import a.v.t;

public class SymbolTilesClickListener implements View.OnClickListener {
    public final TilesActivity activity;
    public final Dialog dialog;

    public SymbolTilesClickListener(TilesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String name = t.d0(activity.getApplicationContext(), "symbolStyle", "symbolStyleTiles");
        if (name.equals("symbolStyleTiles")) {
            String message = activity.getString(R.string.already_using_symbol);
            // looked up but not shown
            activity.getString(R.string.action_ok);
            activity.showMessage(message);
        } else {
            t.P0(activity.getApplicationContext(), "symbolStyle", "symbolStyleTiles");
            TilesActivity.clearTiles(activity);
            TilesActivity.restartTiles(activity, true);
        }
    }

}
