/*
 * Resets the MIDI device screen to instrument 0 when clicked. The dialog is always dismissed
 * first. If 0 is already current, a snackbar says so; otherwise 0 is saved under the "currInstr"
 * preference and then applied to the activity.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class InstrumentResetClickListener implements View.OnClickListener {
    private final ViewMidiDeviceActivity activity;
    private final Dialog dialog;

    public InstrumentResetClickListener(ViewMidiDeviceActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

        @Override
        public void onClick(View v) {
            dialog.dismiss();

            // Index 0 is the reset target, so when it is already current only the message appears
            // and the preference is not rewritten.
            if(activity.currentInstrument == 0){
                // show a snack bar indicating that we are using this instrument already
                String newInstrumentMessage = activity.getString(R.string.instrument_current_already);
                String actionOk = activity.getString(R.string.action_ok);
                activity.showSnackbar(newInstrumentMessage);
            }
            else {

                // The preference is stored before setInstrument, so the saved choice matches the
                // instrument being applied.
                AppPrefs.putInt(activity.getApplicationContext(), "currInstr", 0);
                activity.setInstrument(0);

            }

        }

}
