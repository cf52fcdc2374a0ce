/*
 * Starts the assessment game by calling startGame(true) when the start control is clicked.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentStartClick implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;

    public AssessmentStartClick(final ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startGame(true);
    }
}
