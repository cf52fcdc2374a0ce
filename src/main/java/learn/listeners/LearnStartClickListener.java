/*
 * Click listener that opens the learn screen's instrument dialog by calling
 * LearnActivity.showInstrumentDialog with the activity.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class LearnStartClickListener implements View.OnClickListener {
    public final LearnActivity activity;

    public LearnStartClickListener(LearnActivity activity) {
        this.activity = activity; }

    @Override
    public void onClick(View view) {
        LearnActivity.showInstrumentDialog(activity);
    }
}
