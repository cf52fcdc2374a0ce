/*
 * Click handler for the home screen's back control; it calls the activity's onBackPressed, acting
 * like the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

public class HomeBackListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeBackListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
