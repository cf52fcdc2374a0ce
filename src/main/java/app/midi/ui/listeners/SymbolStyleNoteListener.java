/*
 * Switches the "symbolStyle" preference to "symbolStyleNote" and restarts playback, or reports
 * that the style is already in use; the dialog is closed first in both cases.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class SymbolStyleNoteListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;

    public SymbolStyleNoteListener(ViewMusicAssessmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The default "" means an unset preference differs from "symbolStyleNote", so the first
        // pick saves the style and restarts; only a stored "symbolStyleNote" shows the message.
        String symbStyle = AppPrefs.getString(activity.getApplicationContext(), "symbolStyle", "");
        if (symbStyle.equals("symbolStyleNote")) {
            String message = activity.getString(R.string.already_using_symbol);
            activity.getString(R.string.action_ok);
            activity.showMessage(message);
        }
        else {
            AppPrefs.putString(activity.getApplicationContext(), "symbolStyle", "symbolStyleNote");
            // styleChanged is set before startPlayback, so the restart runs with it true; the
            // third argument comes from "displayMusicStavePlayed", which counts as true when
            // unset.
            activity.styleChanged = true;
            boolean mustFollow = AppPrefs.getBoolean(activity.getApplicationContext(), "displayMusicStavePlayed", true);
            activity.startPlayback(true, true, mustFollow);
        }

    }
}
