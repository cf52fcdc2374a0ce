/*
 * Click handler for a song unlock dialog on the search screen. It closes the dialog, charges the
 * item's coin cost through SearchActivity.chargeCoinsForSong with the item id and list index, and
 * shows any message that call returns.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.data.dao.MusicCatalog;
import app.dialogs.SnackbarHelper;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchUnlockResultListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final Dialog dialog;
    public final MusicCatalog.AssessmentItem product;
    public final int index;

    public SearchUnlockResultListener(
            SearchActivity activity,
            Dialog dialog,
            MusicCatalog.AssessmentItem product,
            int index
    ) {
        this.activity = activity;
        this.dialog = dialog;
        this.product = product;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before charging, so it is gone whether or not the charge produces a
        // message.
        dialog.dismiss();
        String message = SearchActivity.chargeCoinsForSong(
                activity,
                product.id,
                product.coinCost,
                index
        );
        // An empty string means nothing to report; any other text appears in a snackbar on
        // rootLayout with an OK action.
        if (!message.equals("")) {
            SnackbarHelper.showSnackbar(
                    activity,
                    activity.rootLayout,
                    message,
                    activity.getString(R.string.action_ok),
                    -1
            );
        }
    }
}
