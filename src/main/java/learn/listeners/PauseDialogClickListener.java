/*
 * Play/pause button handler for song playback. If the shared LearnActivity.playbackAnimators is
 * null, or neither started nor running, it starts playback with startPlayback. Otherwise it builds
 * a pause dialog from dialog_cancel_animation. The dialog's close, continue, restart and song-list
 * controls each get their own listener, which is handed the same dialog so it can dismiss it.
 */
package learn.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import app.util.AppUtils;

public class PauseDialogClickListener implements View.OnClickListener {
    private final LearnActivity activity;

    public PauseDialogClickListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(LearnActivity.playbackAnimators == null ||
                (!LearnActivity.playbackAnimators.isStarted() && !LearnActivity.playbackAnimators.isRunning())) {
            LearnActivity.startPlayback(activity, true);
        } else {
            // playback is in progress: pause it and offer continue / restart / song list
            if (activity.playingOrWatchingMode == 2) {
                // Only mode 2 pauses the animators. In any other mode the dialog opens while
                // playback keeps going.
                LearnActivity.playbackAnimators.pause();
            }

            LearnActivity learnActivity = activity;
            Dialog dialog = DialogHelper.createDialog(learnActivity, Window.FEATURE_ACTION_MODE_OVERLAY, R.layout.dialog_cancel_animation);
            // The view that setupDialog returns for dialog_btn_close is given
            // DialogDismissResumeClick.
            DialogHelper.setupDialog(0, dialog.getWindow(), dialog,
                    false, R.id.dialog_btn_close).setOnClickListener(new DialogDismissResumeClick(learnActivity, dialog));
            TextView titleText = dialog.findViewById(R.id.dialog_title);
            View childToCenterVertically = DialogHelper.setupTitle(learnActivity, R.string.dialog_page_title_pause,
                    titleText, dialog, R.id.parent_view_dialog);
            // setupTitle fills the title text and returns a view, which is then passed to
            // AppUtils.resizeToScreen.
            AppUtils.resizeToScreen(learnActivity, childToCenterVertically);
            dialog.findViewById(R.id.result_gotoContinue).setOnClickListener(new AnimatorResumeDismissClick(learnActivity, dialog));
            dialog.findViewById(R.id.result_gotoRestart).setOnClickListener(new DialogDismissRestartClick(learnActivity, dialog));
            // The Bundle is created empty and goes only to the song-list listener.
            Bundle args = new Bundle();
            TextView songsListText = dialog.findViewById(R.id.result_gotoSongList_text);
            // The song-list label and icon are set in code here, so whatever the layout declares
            // for them is replaced.
            songsListText.setText(learnActivity.getString(R.string.menu_action_song_list));
            ImageButton songsListIcon = dialog.findViewById(R.id.result_gotoSongList);
            songsListIcon.setImageDrawable(learnActivity.getDrawable(R.drawable.ic_round_queue_music_40));
            songsListIcon.setOnClickListener(new SongsNavigateClick(learnActivity, dialog, args));
            // The dialog is shown only after all four listeners are attached.
            dialog.show();
        }
    }

}
