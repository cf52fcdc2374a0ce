/*
 * Click handler that closes its dialog and switches the piano to instrument 19, saving it under
 * "currInstr". If that instrument is already current, it only shows a snackbar.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import app.prefs.AppPrefs;

public class SelectAltInstrumentListener implements View.OnClickListener {
    private final PianoActivity activity;
    private final Dialog dialog;

    public SelectAltInstrumentListener(PianoActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int validI = 19;
        if (activity.currentInstrument == validI) {
            String msg = activity.getString(R.string.instrument_current_already);
            String action = activity.getString(R.string.action_ok);
            activity.showSnackbar(msg);
        } else {
            // The choice is saved first and then applied. When 19 is already current, neither
            // happens and the preference is left as it is.
            AppPrefs.putInt(activity.getApplicationContext(), "currInstr", validI);
            activity.setInstrument(validI);
        }
    }
}
