/*
 * View click handler on the grading screen that opens the music assessment list screen through the
 * shared navigator. It passes an empty Bundle, so no extras are sent; its behaviour matches
 * OpenAssessmentListListener.
 */
package app.account.ui.user.listeners;

import android.os.Bundle;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;

import app.dialogs.ActivityNavigator;

public class OpenAssessmentButtonListener implements View.OnClickListener {
    public final GradingActivity activity;

    public OpenAssessmentButtonListener(GradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.navigate(activity,
                ListMusicAssessmentActivity.class,
                new Bundle());
    }
}
