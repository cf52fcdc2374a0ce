/*
 * Adapter learn callback that closes the hosting dialog and then passes the clicked view and its
 * SongEvent to ViewMusicAssessmentActivity.learnSong.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter.LearnListener;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentDialogListener implements LearnListener {
    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;

    public AssessmentDialogListener(ViewMusicAssessmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLearnClick(View view, SongEvent songEvent) {
        // Dismissal comes first, so learnSong runs after the dialog has been told to close; the
        // listener keeps no state beyond the activity and dialog.
        dialog.dismiss();
        ViewMusicAssessmentActivity.learnSong(activity, view, songEvent);
    }
}
