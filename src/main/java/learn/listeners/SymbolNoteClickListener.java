/*
 * Handler for the note symbol style. It closes the dialog. Unless the symbolStyle preference
 * already reads symbolStyleNote, it stores that value, sets staveSettingChanged and stops the
 * song. Otherwise it shows the already-using snackbar.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class SymbolNoteClickListener implements View.OnClickListener {
    private final LearnActivity activity;
    private final Dialog dialog;

    public SymbolNoteClickListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // An unset preference reads as empty, which differs from symbolStyleNote, so the first
        // click on a fresh install stores the note style.
        String curr = AppPrefs.getString(activity.getApplicationContext(), "symbolStyle", "");
        if (!curr.equals("symbolStyleNote")) {
            AppPrefs.putString(activity.getApplicationContext(), "symbolStyle", "symbolStyleNote");
            activity.staveSettingChanged = true;
            boolean detailedMusicStaveOnTop = AppPrefs.getBoolean(activity.getApplicationContext(), "displayMusicStavePlayed", true);
            // The third stopSong argument comes from displayMusicStavePlayed, which defaults to
            // true when unset.
            activity.stopSong(true, true, detailedMusicStaveOnTop);
            return;
        }

        String message = activity.getString(R.string.already_using_symbol);
        activity.getString(R.string.action_ok);
        activity.showSnackbar(message);
    }
}
