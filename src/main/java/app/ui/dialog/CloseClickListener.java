/*
 * Click handler that only dismisses the dialog it was built with. It touches no other state.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
