/*
 * Dialog button handler tied to the grading screen whose click body is empty, so pressing the
 * button runs no code of its own.
 */
package app.account.ui.user.listeners;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final GradingActivity activity;

    public CancelDialogClickListener(GradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //nothing
    }
}
