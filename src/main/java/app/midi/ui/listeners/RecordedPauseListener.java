/*
 * Pause button for recorded-music playback: when the static animatorSet is active it may pause it
 * and shows a pause dialog with close, continue, restart and song-list actions; otherwise it
 * starts playback.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import app.helper.DialogHelper;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedPauseListener implements View.OnClickListener {
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedPauseListener(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ViewMyRecordedMidiMusicActivity.animatorSet != null && (ViewMyRecordedMidiMusicActivity.animatorSet.isStarted() || ViewMyRecordedMidiMusicActivity.animatorSet.isRunning())) {
            // Only playbackState 2 pauses the animator; the dialog is shown whenever the animation
            // is active, whatever the state.
            if (activity.playbackState == 2) {
                ViewMyRecordedMidiMusicActivity.animatorSet.pause();
            }

            Dialog dial = new Dialog(activity);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // window feature requests once content has been set.
            dial.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            dial.setContentView(R.layout.dialog_cancel_animation);
            // The view returned by setupDialog for the id dialog_btn_close gets a
            // RecordedResumeDialogClick, while the continue button below gets a different
            // listener, RecordedResumeDialogDismiss.
            DialogHelper.setupDialog(0, dial.getWindow(), dial, false, R.id.dialog_btn_close).setOnClickListener(new RecordedResumeDialogClick(activity, dial));
            TextView title = dial.findViewById(R.id.dialog_title);
            title.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_pause));

            // The dialog's root parent_view_dialog is resized against the activity before the
            // buttons are wired and the dialog is shown.
            AppUtils.resizeToScreen(activity, dial.findViewById(R.id.parent_view_dialog));

            dial.findViewById(R.id.result_gotoContinue).setOnClickListener(new RecordedResumeDialogDismiss(activity, dial));
            dial.findViewById(R.id.result_gotoRestart).setOnClickListener(new RecordedRestartDialogClick(activity, dial));

            new Bundle();
            // The song-list button gets the music library icon set in code, then a
            // RecordedMusicActionClickListener bound to this dialog.
            ImageButton action = dial.findViewById(R.id.result_gotoSongList);
            Drawable dh = activity.getDrawable(R.drawable.ic_round_library_music_40);
            action.setImageDrawable(dh);
            action.setOnClickListener(new RecordedMusicActionClickListener(activity, dial));


            // show() comes last, after every button has its listener.
            dial.show();
        }  else {

            // No animation is running: start playback
            ViewMyRecordedMidiMusicActivity.startPlayback(activity);
        }
    }
}
