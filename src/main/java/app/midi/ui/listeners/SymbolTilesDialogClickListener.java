/*
 * Closes the dialog and switches the recorded-music screen to the tiles symbol style. If the
 * stored style already reads as tiles, it only shows a message. Otherwise it saves the preference,
 * applies the symbols and redraws the list, without clearing symbols first.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class SymbolTilesDialogClickListener implements  View.OnClickListener {
    public final ViewMyRecordedMidiMusicActivity activity;
    public final Dialog dialog;

    public SymbolTilesDialogClickListener(ViewMyRecordedMidiMusicActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With symbolStyleTiles as the default, an unsaved style counts as tiles, so the first
        // choice of tiles shows only the message.
        if(AppPrefs.getString(activity.getApplicationContext(), "symbolStyle", "symbolStyleTiles").equals("symbolStyleTiles")) {
            String message = activity.getString(R.string.already_using_symbol);
            activity.getString(R.string.action_ok);
            activity.showMessage(message);
        }
        else {
            AppPrefs.putString(activity.getApplicationContext(), "symbolStyle", "symbolStyleTiles");
            ViewMyRecordedMidiMusicActivity.applySymbols(activity);
            ViewMyRecordedMidiMusicActivity.refreshList(activity, true);
        }
    }
}
