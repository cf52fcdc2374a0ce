/*
 * Click handler for the feedback screen's back control; it calls the activity's onBackPressed,
 * acting like the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.FeedbackActivity;

public class FeedbackBackListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
