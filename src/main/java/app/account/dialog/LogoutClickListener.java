/*
 * Logout button listener: it closes the dialog and asks the view model to sign in and navigate to
 * the target supplied by the caller.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.account.ui2.AccountViewModel;

public class LogoutClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final AccountViewModel accountViewModel;
    public final Activity activity;
    /**
     * The destination given to showLogoutDialog, passed on unchanged to signInAndNavigate.
     */
    public final Class targetClass;

    public LogoutClickListener(AccountDialogs accountDialogs, Dialog dialog, AccountViewModel accountViewModel, Activity activity, Class targetClass) {
        this.dialog = dialog;
        this.accountViewModel = accountViewModel;
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        accountViewModel.signInAndNavigate(activity, targetClass);
    }
}
