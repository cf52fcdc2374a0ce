/*
 * Forwards every click to the activity's static handleOptionClick with both flags set to true,
 * whichever view was clicked.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentOptionClickListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;
    public AssessmentOptionClickListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ViewMusicAssessmentActivity.handleOptionClick(activity, true, true);
    }
}
