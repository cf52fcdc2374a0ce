/*
 * Item-click handler for the apps list that opens the clicked item's subtitleText as a URL through
 * ActivityNavigator.openUrl. The button view passed in is not used.
 */
package app.ui.listeners;

import android.view.View;

import app.dialogs.ActivityNavigator;
import app.instrument.ui.HomeItemAdapter;
import app.util.DrawableItem;

import com.jalsanix.piano_tiles_and_learn.ui.OurAppsActivity;

public class OurAppsItemClickListener implements HomeItemAdapter.OnItemClickListener {
    public final OurAppsActivity activity;

    public OurAppsItemClickListener(OurAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View button, DrawableItem item) {
        ActivityNavigator.openUrl(activity, item.subtitleText);
    }
}
