/*
 * Click handler that asks the account view model's signInAndNavigate to go from the
 * manage-accounts screen to AccountCreateActivity, passing the current activity as the starting
 * point.
 */
package app.account.ui.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class OpenCreateClickListener implements View.OnClickListener {
    public final AccountLoginOrManageActivity activity;

    public OpenCreateClickListener(AccountLoginOrManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.accountViewModel.signInAndNavigate(activity, AccountCreateActivity.class);
    }
}
