/*
 * Shows a dialog on the search screen for unlocking a song by watching a rewarded video. It builds
 * and sizes the dialog and sets its title and the song name. The close button gets a
 * SearchDialogCloseListener, and the unlock button gets an UnlockSongRewardListener with the
 * dialog and song. The dialog is then shown and the results list refreshed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.AppUtils;
import app.instrument.ui.SearchResultsAdapter;
import app.data.dao.MusicCatalog;
import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class RewardsVideoDialogListener implements SearchResultsAdapter.VideoHandler {
    public final SearchActivity activity;

    public RewardsVideoDialogListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog to exchange a rewards video for the selected song.
     *
     * @param view    {@link View}
     * @param payload song payload {@link MusicCatalog.AssessmentItem}
     */
    @Override
    public void onRewardsVideoClick(View view, MusicCatalog.AssessmentItem payload) {
        //setup the dialog and views/texts
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_rewards_video_for_song);
        final TextView dialogTitle = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog,
                true, R.id.dialog_title);
        dialogTitle.setText(activity.getString(R.string.text_exchange_rewards_video));
        // Scales the dialog's root view to the screen before it is shown.
        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(
                new SearchDialogCloseListener(activity, dialog));

        ((TextView) dialog.findViewById(R.id.song_exchange_title)).setText(payload.t);

        final TextView viewById = dialog.findViewById(R.id.btn_unlock_song);
        // Unlike the coins dialog, there is no balance check; the unlock button gets the reward
        // listener every time.
        viewById.setOnClickListener(new UnlockSongRewardListener(activity,
                dialog, payload));
        dialog.show();

        //refresh the list
        activity.resultsAdapter.notifyDataSetChanged();
    }
}
