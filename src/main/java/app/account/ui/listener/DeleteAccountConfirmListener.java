/*
 * Runs when the delete confirmation is accepted: removes the user by id through the view model,
 * shows a snackbar naming the deleted user, and may reset the stored logged-in user id.
 */
package app.account.ui.listener;

import android.content.DialogInterface;

import app.prefs.AppPrefs;
import app.dialogs.SnackbarHelper;
import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
    public final AccountLoginOrManageActivity activity;
    public final User account;
    public final int position;

    public DeleteAccountConfirmListener(AccountLoginOrManageActivity activity, User account, int position) {
        this.activity = activity;
        this.account = account;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.avatarViewModel.deleteUser(account.id);
        SnackbarHelper.showSnackbar(activity,
                activity.parentView,
                account.username + " has been deleted",
                activity.getString(R.string.action_ok), 0);
        // profileLoggedInUserId is reset to 1 only when the stored position equals the account id;
        // 1 is the id that AccountsLoadedObserver keeps out of the list.
        if(this.position == account.id) {
            AppPrefs.putInt(activity.getApplicationContext(), "profileLoggedInUserId", 1);
        }
    }
}
