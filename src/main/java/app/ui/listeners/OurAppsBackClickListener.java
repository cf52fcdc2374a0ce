/*
 * Click handler that sends a tap to the apps screen's onBackPressed, so it behaves like the system
 * back key.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.OurAppsActivity;

public class OurAppsBackClickListener implements View.OnClickListener {
    public final OurAppsActivity activity;

    public OurAppsBackClickListener(OurAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
