/*
 * Close button listener for the logout dialog; it only dismisses, whatever the cancel setting.
 */
package app.account.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public final Dialog dialog;

    public DismissClickListener(AccountDialogs accountDialogs, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
