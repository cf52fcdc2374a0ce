/*
 * Dialog button listener whose onClick does nothing, so only the dialog's own click handling takes
 * effect; the stored activity is not read.
 */
package app.account.ui.listener;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final AccountLoginOrManageActivity activity;

    public NoOpDialogListener(AccountLoginOrManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {}
}
