/*
 * Play listener for a recordings list shown in a dialog. Tapping play on a row closes the dialog,
 * then passes the tapped view and SongEvent to LearnActivity.playRecording.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class DismissAndShowCallback implements RecordingAdapter.PlayListener{
    private final LearnActivity activity;
    private final Dialog dialog;

    public DismissAndShowCallback(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPlayClick(View view, SongEvent tappedItem) {
        // The dialog is dismissed before playRecording is called.
        this.dialog.dismiss();
        LearnActivity.playRecording(activity, view, tappedItem);
    }
}
