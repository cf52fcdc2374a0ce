/*
 * Click handler that turns the piano screen's enabled state off through
 * PianoActivity.setEnabledState and then closes the dialog it was built with.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class DisableAndDismissListener implements View.OnClickListener {
    private final PianoActivity activity;
    private final Dialog dialog;

    public DisableAndDismissListener(PianoActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The state change is made before the dismiss, so it is already applied when the dialog
        // closes.
        PianoActivity.setEnabledState(activity, Boolean.FALSE);
        dialog.dismiss();
    }
}
