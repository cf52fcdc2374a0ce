/*
 * Done-button handler for a piano dialog that refreshes the key layout from the activity's current
 * state and then closes the dialog.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class PianoDialogDoneListener implements View.OnClickListener {
    public final PianoActivity activity;
    public final Dialog dialog;

    public PianoDialogDoneListener(PianoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        // The refresh runs first, while the dialog is still showing; true is forwarded as the
        // second argument of updateKeyLayoutFromActivity.
        PianoActivity.updateKeyLayoutFromActivity(activity, true);
        dialog.dismiss();
    }
}
