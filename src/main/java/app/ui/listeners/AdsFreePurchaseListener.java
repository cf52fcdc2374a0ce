/*
 * Opens the settings screen's VIP purchase dialog when the view is tapped, passing the ads-free
 * product id.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class AdsFreePurchaseListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public AdsFreePurchaseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingsHelper
                .showVipDialog(activity, "com.jalsanix.piano_tiles_and_learn.adsfree");
    }
}
