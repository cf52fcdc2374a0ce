/*
 * Toggles the song panel between shown and hidden each time it is clicked, also animating its
 * horizontal scale to 1 or 0.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentPanelToggleClick implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;
    public AssessmentPanelToggleClick(final ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The panel's current visibility picks the branch, so repeated clicks alternate between
        // the two states.
        if (activity.songPanel.getVisibility() == View.VISIBLE) {
            activity.songPanel.setVisibility(View.GONE);
            activity.songPanel.animate().scaleX(0.0F);
        } else {
            activity.songPanel.setVisibility(View.VISIBLE);
            activity.songPanel.animate().scaleX(1.0F);
        }
    }
}
