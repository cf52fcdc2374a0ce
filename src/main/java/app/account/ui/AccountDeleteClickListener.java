/*
 * Handles the delete button on an account row through the adapter's delete handler, cast to
 * AccountActionListener to reach the activity. Deletion is only offered in manage mode while a
 * user with id above 1 is logged in. Then a confirmation dialog is shown whose positive button
 * passes the row's user and the logged-in id to DeleteAccountConfirmListener, while cancel goes to
 * NoOpDialogListener. Every other case ends in one shared showMessage call with a message picked
 * per case.
 */
package app.account.ui;

import app.prefs.AppPrefs;

import android.app.AlertDialog;
import android.view.View;

import app.account.ui.listener.AccountActionListener;
import app.account.ui.listener.DeleteAccountConfirmListener;
import app.account.ui.listener.NoOpDialogListener;
import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class AccountDeleteClickListener implements View.OnClickListener {
    public final AccountListAdapter adapter;
    public final User account;

    public AccountDeleteClickListener(AccountListAdapter adapter, User account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        AccountListAdapter.AccountDeleteHandler deleteHandler = adapter.deleteHandler;
        if(deleteHandler != null) {
            AccountActionListener action = (AccountActionListener) deleteHandler;
            AccountLoginOrManageActivity activity = action.activity;
            int messageId;
            if (activity.isManageMode) {
                int loggedInUserId = AppPrefs.getInt(activity.getApplicationContext(), "profileLoggedInUserId", 1);
                // An id of 1, which is also the default when none is stored, counts as not logged
                // in: stored 1 gives the login error, stored 4 opens the dialog.
                if (loggedInUserId > 1) {
                    AccountLoginOrManageActivity dialogActivity = action.activity;
                    new AlertDialog.Builder(dialogActivity)
                            .setMessage(dialogActivity.getString(R.string.action_account_delete_user_warning_message))
                            .setTitle(dialogActivity.getString(R.string.action_account_delete_user_warning_title))
                            .setNegativeButton(dialogActivity.getString(R.string.action_cancel), new NoOpDialogListener(dialogActivity))
                            .setPositiveButton(dialogActivity.getString(R.string.action_account_delete_user_confirmation),
                                    new DeleteAccountConfirmListener(dialogActivity, account, loggedInUserId)).show();
                    // Returning here skips the shared message below, so the dialog is the only
                    // feedback.
                    return;
                }
                activity = action.activity;
                messageId = R.string.action_account_delete_user_login_error;
            } else {
                // Outside manage mode any delete tap is refused with a permission message.
                messageId = R.string.action_account_delete_user_permission_error;
            }
            AccountLoginOrManageActivity.showMessage(activity, activity.getString(messageId));
        }
    }
}
