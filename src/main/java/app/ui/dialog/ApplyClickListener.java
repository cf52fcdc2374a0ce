/*
 * Click handler that dismisses its dialog and then passes the dialog's text field to
 * AppUtils.getTitleOrDefault. The returned value is not stored.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

public class ApplyClickListener implements View.OnClickListener{

    public final Dialog dialog;
    public final EditText textField;

    public ApplyClickListener(Dialog dialog, EditText textField) {
        this.dialog = dialog;
        this.textField = textField;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppUtils.getTitleOrDefault(textField);
    }
}
