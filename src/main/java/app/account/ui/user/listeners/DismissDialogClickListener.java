/*
 * View click handler that dismisses the dialog passed to its constructor, whichever view it is
 * attached to.
 */
package app.account.ui.user.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final GradingActivity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(GradingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
