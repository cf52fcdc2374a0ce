/*
 * Shows a dialog on the search screen that offers to unlock a song with coins. It reads the coin
 * balance from the "grades_overall" preference and shows it next to the song's cost. If the
 * balance covers the cost, the unlock button gets a SearchUnlockResultListener that receives the
 * balance. Otherwise the button becomes a red notice of how many more coins are needed. The
 * results list is refreshed after the dialog is shown.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.prefs.AppPrefs;
import app.util.AppUtils;
import app.instrument.ui.SearchResultsAdapter;
import app.data.dao.MusicCatalog;
import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class ExchangeCoinsDialogListener implements SearchResultsAdapter.LevelHandler {

    public final SearchActivity searchActivity;

    public ExchangeCoinsDialogListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * Shows the dialog to exchange coins for the selected song.
     *
     * @param view    {@link View}
     * @param payload song payload {@link MusicCatalog.AssessmentItem}
     */
    @Override
    public void onExchangeSongClick(View view, MusicCatalog.AssessmentItem payload) {

        //setup the dialog and views/texts
        final Dialog dialog = new Dialog(searchActivity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_coins_for_song);
        final TextView dialogTitle = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog,
                true, R.id.dialog_title);
        dialogTitle.setText(searchActivity.getString(R.string.text_exchange_coins));
        AppUtils.resizeToScreen(searchActivity, dialog.findViewById(R.id.parent_view_dialog));
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(
                new SearchDialogDismissListener(searchActivity, dialog));

        // The stored value is a pipe-separated string kept on searchActivity.query; the default
        // "0|0|0|0|" gives a balance of 0.
        searchActivity.query =
                AppPrefs.getString(searchActivity.getApplicationContext(), "grades_overall",
                        "0|0|0|0|");
        // The balance is the second field: "0|0|0|0|" splits into four parts, and index 1 gives 0.
        // A non-numeric field makes Integer.valueOf throw.
        final int coinsTotal = Integer.valueOf(searchActivity.query.split("[|]")[1]);
        ((TextView) dialog.findViewById(R.id.song_exchange_title)).setText(payload.t);
        ((TextView) dialog.findViewById(R.id.coins_total)).setText(String.valueOf(coinsTotal));
        ((TextView) dialog.findViewById(R.id.coins_cost)).setText(
                DialogHelper.newBuilder("").append(payload.coinCost).toString());

        //checks required coins needed to unlock
        final TextView viewById = dialog.findViewById(R.id.btn_unlock_song);
        // An exact balance is enough: 50 coins against a cost of 50 unlocks.
        if (coinsTotal >= payload.coinCost) {
            viewById.setOnClickListener(new SearchUnlockResultListener(searchActivity,
                    dialog, payload, coinsTotal));
        } else {
            dialog.findViewById(R.id.btn_unlock_song).setOnClickListener(
                    new SearchDialogCancelListener(searchActivity, dialog));
            // Strips the button's icons before it is recolored as a shortfall notice.
            viewById.setCompoundDrawables(null, null, null, null);
            viewById
                    .setBackgroundTintList(ColorStateList.valueOf(searchActivity.getApplicationContext().
                            getResources().getColor(R.color.colorRedDarker)));
            // i is negative in this branch, so the shown number is the shortfall: 30 coins against
            // a cost of 50 gives i = -20 and shows 20.
            final int i = coinsTotal - payload.coinCost;
            viewById.setText((i < 0 ? i * (-1) : i) + " " + searchActivity.getString(R.string.coins_more_needed));
        }
        dialog.show();

        //refresh the list
        searchActivity.resultsAdapter.notifyDataSetChanged();
    }

}
