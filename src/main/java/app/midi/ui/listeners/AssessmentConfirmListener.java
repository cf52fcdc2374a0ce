/*
 * Adapter play callback that closes the hosting dialog and then hands the clicked view and its
 * SongEvent to ViewMusicAssessmentActivity.playSong.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter.PlayListener;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentConfirmListener implements PlayListener {
    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;

    public AssessmentConfirmListener(ViewMusicAssessmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPlayClick(View view, SongEvent songEvent) {
        // Dismissal comes first, so playSong runs after the dialog has been told to close; the
        // listener keeps no state beyond the activity and dialog.
        dialog.dismiss();
        ViewMusicAssessmentActivity.playSong(activity, view, songEvent);
    }
}
