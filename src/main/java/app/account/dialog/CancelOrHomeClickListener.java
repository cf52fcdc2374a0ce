/*
 * Cancel button listener for the login dialog: it dismisses when the dialog is cancellable or a
 * record warning is active, and otherwise leaves for HomeActivity.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

public class CancelOrHomeClickListener implements View.OnClickListener{

    public final Dialog dialog;
    public final Activity activity;
    public final boolean cancelable;
    /**
     * Kept so that hasRecordWarning is read on each click, picking up a warning set after this
     * listener was made.
     */
    public final AccountDialogs owner;

    public CancelOrHomeClickListener(AccountDialogs accountDialogs, boolean cancelable,
                                     Dialog dialog, Activity activity) {
        this.owner = accountDialogs;
        this.cancelable = cancelable;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With neither condition true, the dialog is not dismissed here before navigating.
        if (cancelable || owner.hasRecordWarning) {
            dialog.dismiss();
        } else {
            Bundle bundle = new Bundle();
            ActivityNavigator.navigate(activity, HomeActivity.class, bundle);
        }
    }
}
