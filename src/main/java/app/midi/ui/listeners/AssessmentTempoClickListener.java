/*
 * Opens the tempo dialog on click by handing the activity to the static showTempoDialog; the
 * clicked view itself plays no part.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentTempoClickListener implements View.OnClickListener{
    private final ViewMusicAssessmentActivity activity;

    public AssessmentTempoClickListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        ViewMusicAssessmentActivity.showTempoDialog(activity);

    }
}
