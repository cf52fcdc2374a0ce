/*
 * View click handler for the grading screen whose click body is empty, so clicks on the attached
 * view cause no action.
 */
package app.account.ui.user.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class GradingNoopClickListener implements View.OnClickListener {
    public final GradingActivity activity;

    public GradingNoopClickListener(GradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //nothing
    }
}
