/*
 * Close button listener for the login dialog: it dismisses when the showLogin flag or the owner's
 * record warning is true, and otherwise navigates home.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

public class CloseOrHomeClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;
    public final boolean appCancelable;
    public final AccountDialogs owner;

    public CloseOrHomeClickListener(AccountDialogs accountDialogs, boolean showLogin, Dialog dialog, Activity activity) {
        this.owner = accountDialogs;
        // The showLogin value from showLoginDialog is kept as the cancellable flag.
        this.appCancelable = showLogin;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // hasRecordWarning is read through the owner at click time, so a later warning still lets
        // the user just dismiss.
        if (appCancelable || owner.hasRecordWarning) {
            dialog.dismiss();
        } else {
            Bundle bundle = new Bundle();
            ActivityNavigator.navigate(activity, HomeActivity.class, bundle);
        }
    }
}
