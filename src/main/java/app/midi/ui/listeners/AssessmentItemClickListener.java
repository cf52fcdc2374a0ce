/*
 * Export callback for recording rows on the assessment screen; any export click opens the
 * save-MIDI dialog for the activity.
 */
package app.midi.ui.listeners;

import android.view.View;

import app.ui.adapter.RecordingAdapter;
import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentItemClickListener implements RecordingAdapter.ExportListener{
    private final ViewMusicAssessmentActivity activity;

    public AssessmentItemClickListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onExportClick(View view, SongEvent song) {

        // Neither the clicked view nor the song is passed on, so every row opens the same dialog.
        app.util.AppUtils.showSaveMidiDialog(activity);

    }

}
