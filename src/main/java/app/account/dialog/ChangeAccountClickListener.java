/*
 * Listener that closes the logout dialog and asks the view model to sign in and go to the
 * login-or-manage screen.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.account.ui2.AccountViewModel;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class ChangeAccountClickListener implements View.OnClickListener{

    public final Dialog dialog;
    public final AccountViewModel accountViewModel;
    public final Activity activity;

    public ChangeAccountClickListener(AccountDialogs accountDialogs, Dialog dialog, AccountViewModel accountViewModel, Activity activity) {
        this.dialog = dialog;
        this.accountViewModel = accountViewModel;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes before the hand-off to the view model, so the dialog is closed before
        // navigation starts.
        dialog.dismiss();
        accountViewModel.signInAndNavigate(activity, AccountLoginOrManageActivity.class);
    }
}
