/*
 * Routes a click to ViewMusicAssessmentActivity.onActionClick with both flags false;
 * AssessmentResetListener makes the same call with the first flag true instead.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentActionListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentActionListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewMusicAssessmentActivity.onActionClick(activity, false, false);
    }
}
