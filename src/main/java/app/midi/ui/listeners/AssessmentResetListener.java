/*
 * Reset button handler that calls ViewMusicAssessmentActivity.onActionClick with the first flag
 * true and the second false, where AssessmentActionListener passes both false.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentResetListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;

    public AssessmentResetListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewMusicAssessmentActivity.onActionClick(activity, true, false);
    }
}
