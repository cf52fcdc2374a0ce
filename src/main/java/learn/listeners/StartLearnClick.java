/*
 * Click handler that calls clearPlayedNotes(true) on the activity and does nothing else.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class StartLearnClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.clearPlayedNotes(true);
    }
    public final LearnActivity activity;

    public StartLearnClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
