/*
 * View click listener that closes the dialog it was built with; the click changes no activity
 * state and only dismisses that dialog.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class PianoDialogCancelListener implements View.OnClickListener {
    public final PianoActivity activity;
    public final Dialog dialog;

    public PianoDialogCancelListener(PianoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
