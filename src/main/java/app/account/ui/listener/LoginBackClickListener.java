/*
 * Click handler that calls onBackPressed on the manage-accounts activity, giving the on-screen
 * back button the same effect as system back.
 */
package app.account.ui.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class LoginBackClickListener implements View.OnClickListener {
    public final AccountLoginOrManageActivity activity;

    public LoginBackClickListener(AccountLoginOrManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
