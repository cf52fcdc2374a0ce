/*
 * Click listener that steps the learn keyboard through LearnActivity.scrollKeysByStep with false,
 * true; LearnModeClickListener passes the opposite pair, true, false.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class LearnModeAltClickListener implements View.OnClickListener {
    public final LearnActivity activity;

    public LearnModeAltClickListener(LearnActivity activity) {
        this.activity = activity; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        LearnActivity.scrollKeysByStep(activity, false, true);
    }
}
