/*
 * Learn listener for a recordings list shown in a dialog. Tapping learn on a row closes the
 * dialog, then passes the tapped view and SongEvent to LearnActivity.learnRecording.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class DismissAndShowOtherCallback implements RecordingAdapter.LearnListener {
    private final LearnActivity activity;
    private final Dialog dialog;

    public DismissAndShowOtherCallback(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLearnClick(View view, SongEvent tappedItem) {
        // The dialog is dismissed before learnRecording is called.
        this.dialog.dismiss();
        LearnActivity.learnRecording(activity, view, tappedItem);
    }
}
