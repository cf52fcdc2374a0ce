/*
 * Picker handler for instrument number 19. It closes the dialog. If 19 is not already current, it
 * saves 19 under the currInstr preference and applies it. Otherwise it shows a snackbar saying the
 * instrument is already in use.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class InstrumentNineteenClickListener implements View.OnClickListener {
    private final LearnActivity activity;
    private final Dialog dialog;

    public InstrumentNineteenClickListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (activity.currentInstrument != 19) {
            AppPrefs.putInt(activity.getApplicationContext(), "currInstr", 19);
            activity.applyInstrument(19);
            return;
        }
        // This point is reached only when currentInstrument already equals 19, so nothing is saved
        // or applied.
        String message = activity.getString(R.string.instrument_current_already);
        activity.getString(R.string.action_ok);
        activity.showSnackbar(message);
    }
}
