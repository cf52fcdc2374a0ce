/*
 * Click listener that calls the held HomeActivity's onBackPressed, so any view can act like the
 * system back button.
 */
package app.home;

import android.view.View;

import com.jalsanix.base_library.ui.HomeActivity;

public class BackPressListener implements View.OnClickListener {
    public final HomeActivity activity;

    public BackPressListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
