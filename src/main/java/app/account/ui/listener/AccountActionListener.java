/*
 * Holds the manage-accounts activity as an AccountListAdapter delete handler; it only stores the
 * activity and adds no behaviour of its own.
 */
package app.account.ui.listener;

import app.account.ui.AccountListAdapter;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class AccountActionListener implements AccountListAdapter.AccountDeleteHandler {
    public final AccountLoginOrManageActivity activity;

    public AccountActionListener(AccountLoginOrManageActivity activity) {
        this.activity = activity;
    }
}
