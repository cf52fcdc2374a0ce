/*
 * Click handler that only dismisses the dialog it was built with, leaving the search screen as it
 * is.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchDialogDismissListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final Dialog dialog;

    public SearchDialogDismissListener(SearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
