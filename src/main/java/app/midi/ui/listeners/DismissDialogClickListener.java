/*
 * Click listener that closes the dialog it was given and does nothing else, for dialogs opened
 * from ViewMidiDeviceActivity.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final ViewMidiDeviceActivity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(ViewMidiDeviceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { dialog.dismiss(); }
}
