/*
 * Click listener that calls LearnActivity.showSettings for the activity it was built with. The
 * clicked view is not used.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ShowSettingsClickListener implements View.OnClickListener {
    private final LearnActivity activity;

    public ShowSettingsClickListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LearnActivity.showSettings(activity);
    }
}
