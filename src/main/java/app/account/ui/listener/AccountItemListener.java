/*
 * Serves as an AccountListAdapter apply handler that keeps the manage-accounts activity and a
 * Class chosen by the caller; the constructor only stores both.
 */
package app.account.ui.listener;

import app.account.ui.AccountListAdapter;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class AccountItemListener implements AccountListAdapter.AccountApplyHandler {
    public final AccountLoginOrManageActivity activity;
    public final Class accountClass;

    public AccountItemListener(AccountLoginOrManageActivity activity, Class accountClass) {
        this.activity = activity;
        this.accountClass = accountClass;
    }
}
