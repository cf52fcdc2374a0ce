/*
 * Click handler that opens the store through the settings screen's adHelper, passing the settings
 * activity itself.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsStoreClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsStoreClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adHelper.openStore(activity);
    }
}
