/*
 * Click listener that only dismisses the dialog it was built with. The stored activity is never
 * read by onClick, so a click changes nothing else.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class CloseDialogClickListener implements View.OnClickListener {
    private final LearnActivity activity;
    private final Dialog dialog;

    public CloseDialogClickListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
