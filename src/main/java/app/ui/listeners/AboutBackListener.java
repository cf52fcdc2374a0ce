/*
 * Click handler for the About screen's back control; it calls the activity's onBackPressed, so a
 * click acts like the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.AboutActivity;

public class AboutBackListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
