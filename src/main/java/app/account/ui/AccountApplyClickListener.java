/*
 * Handles a tap on an account row by reaching the activity and target screen through the adapter's
 * apply handler. Outside manage mode it stores the tapped user as the logged-in user and opens
 * that screen. In manage mode it opens the screen only for the user already logged in, and shows
 * an error message for any other row. A null handler makes the tap do nothing.
 */
package app.account.ui;

import app.prefs.AppPrefs;

import android.os.Bundle;
import android.view.View;

import app.account.ui.listener.AccountItemListener;
import app.user.model.User;
import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class AccountApplyClickListener implements View.OnClickListener {
    public final AccountListAdapter adapter;
    public final User account;

    public AccountApplyClickListener(AccountListAdapter adapter, User account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        AccountListAdapter.AccountApplyHandler applyHandler = adapter.applyHandler;
        if(applyHandler != null) {
            // The handler is read at click time and must be an AccountItemListener; any other
            // implementation throws ClassCastException here.
            AccountItemListener action = (AccountItemListener) applyHandler;
            AccountLoginOrManageActivity activity = action.activity;
            if (!activity.isManageMode) {
                // Switch to the chosen user and continue to the target screen.
                AppPrefs.putInt(activity, "profileLoggedInUserId", account.id);
                ActivityNavigator.startActivity(activity, action.accountClass, new Bundle());
            } else if (AppPrefs.getInt(activity.getApplicationContext(), "profileLoggedInUserId", 1) == account.id) {
                // Reached when the stored id equals this row's id, with 1 used when none is
                // stored: stored 3 and row 3 opens the screen, stored 3 and row 5 shows the error.
                ActivityNavigator.startActivity(action.activity, action.accountClass, new Bundle());
            } else {
                AccountLoginOrManageActivity.showMessage(action.activity,
                        action.activity.getString(R.string.action_account_delete_user_role_error));
            }
        }
    }
}
