/*
 * Picker handler for instrument number 0. It closes the dialog. If 0 is not already current, it
 * saves 0 under the currInstr preference and applies it. Otherwise it shows a snackbar saying the
 * instrument is already in use.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class InstrumentZeroClickListener implements View.OnClickListener {
    private final LearnActivity activity;
    private final Dialog dialog;

    public InstrumentZeroClickListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (activity.currentInstrument != 0) {
            AppPrefs.putInt(activity.getApplicationContext(), "currInstr", 0);
            activity.applyInstrument(0);
            return;
        }
        // This point is reached only when currentInstrument already equals 0.
        String message = activity.getString(R.string.instrument_current_already);
        activity.getString(R.string.action_ok);
        activity.showSnackbar(message);
    }
}
