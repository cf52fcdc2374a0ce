/*
 * Click handler that opens the tempo dialog through the static LearnActivity.showTempoDialog for
 * the activity it was built with.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class LearnActivityClickCallback implements View.OnClickListener {
    public final LearnActivity activity;

    public LearnActivityClickCallback(LearnActivity learnActivity) {
        activity = learnActivity;
    }

    @Override
    public void onClick(View v) { LearnActivity.showTempoDialog(activity); }
}
