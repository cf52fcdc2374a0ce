/*
 * Closes a dialog on the MIDI device screen, first rebuilding the keyboard layout when the
 * activity's keyLabelChanged flag is set.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceDialogDismissListener implements View.OnClickListener {
    private final ViewMidiDeviceActivity activity;
    private final Dialog dialog;

    public MidiDeviceDialogDismissListener(ViewMidiDeviceActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The rebuild happens before dismissal and only when flagged, so an unchanged label choice
        // closes without layout work.
        if (activity.keyLabelChanged) {
            activity.updateKeyLayout(true);
        }
        dialog.dismiss();
    }
}
