/*
 * Toggles the state of the shared static tile animator. When the animator is running, a click
 * pauses it and opens a pause dialog whose close, continue, restart and song-list buttons are
 * wired to the matching listeners in this package. When the animator exists but is not running,
 * the click starts it through the activity instead. While the animator is null, the click does
 * nothing.
 */
package app.tiles.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.helper.DialogHelper;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    public final TilesActivity activity;

    public PlayPauseClickListener(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(TilesActivity.sequenceAnimator != null) {
            if (TilesActivity.sequenceAnimator.isRunning()) {
                // The animator is paused before the dialog opens, so tiles stop moving behind it;
                // the resume and continue listeners check isPaused() before they resume.
                TilesActivity.sequenceAnimator.pause();
                final TilesActivity tilesActivity = activity;
                Dialog earlyReleaseDialog = new Dialog(tilesActivity);
                earlyReleaseDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
                earlyReleaseDialog.setContentView(R.layout.dialog_cancel_animation);

                // The returned view is cast to TextView and given the localized pause title.
                TextView title = (TextView) DialogHelper.setupDialog(0, earlyReleaseDialog.getWindow(),
                        earlyReleaseDialog, false, R.id.dialog_title);
                title.setText(tilesActivity.getApplicationContext().getResources().getString(R.string.dialog_page_title_pause));
                View parent = earlyReleaseDialog.findViewById(R.id.parent_view_dialog);
                AppUtils.resizeToScreen(tilesActivity, parent);
                earlyReleaseDialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new ResumeDialogClickListener(activity, earlyReleaseDialog));
                earlyReleaseDialog.findViewById(R.id.result_gotoContinue).setOnClickListener(new ContinueDialogClickListener(activity, earlyReleaseDialog));
                earlyReleaseDialog.findViewById(R.id.result_gotoRestart).setOnClickListener(new RestartDialogClickListener(activity, earlyReleaseDialog));
                // An empty Bundle is created here and handed to the song-list listener, which
                // passes it on when it navigates.
                Bundle bundle = new Bundle();
                earlyReleaseDialog.findViewById(R.id.result_gotoSongList).setOnClickListener(new SongListDialogClickListener(activity, earlyReleaseDialog, bundle));
                earlyReleaseDialog.show();

                // The hint animation is stopped only if it is running, and only after the dialog
                // has been shown.
                if (activity.hintAnimator.isRunning()){
                    activity.hintAnimator.stop();
                }

            } else {
                // Any state other than running goes through the activity's startAnimation, not
                // through resume.
                TilesActivity.startAnimation(activity);
            }
        }
    }
}
