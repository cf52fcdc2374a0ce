/*
 * Click handler that routes the create-account activity's back navigation through onBackPressed,
 * the same path the system back button takes.
 */
package app.account.ui.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class BackClickListener implements View.OnClickListener {
    public final AccountCreateActivity activity;
    public BackClickListener(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
