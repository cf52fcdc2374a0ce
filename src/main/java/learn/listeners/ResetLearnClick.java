/*
 * Click handler whose only work is calling LearnActivity.scrollKeysByStep for the stored activity
 * with both flags false.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ResetLearnClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        LearnActivity.scrollKeysByStep(activity,false,false);
    }
    public final LearnActivity activity;

    public ResetLearnClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
