/*
 * Click listener that dismisses the Dialog given to it; the AppDialogs constructor argument is
 * accepted but not stored.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(final AppDialogs dialogs, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}
