/*
 * Click handler that moves from the create-account screen to AccountLoginOrManageActivity through
 * ActivityNavigator.navigate, passing a new, empty Bundle as the extras argument.
 */
package app.account.ui.listener;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class OpenLoginClickListener implements View.OnClickListener {
    public final AccountCreateActivity activity;

    public OpenLoginClickListener(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.navigate(activity, AccountLoginOrManageActivity.class, new Bundle());
    }
}
