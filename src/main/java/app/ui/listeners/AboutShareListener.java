/*
 * Click handler that builds a store page link for this app and opens it with
 * ActivityNavigator.openUrl. The base path comes from a string resource picked by the saved app
 * store, and the package name is appended to it.
 */
package app.ui.listeners;

import android.view.View;

import app.dialogs.ActivityNavigator;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.AboutActivity;

public class AboutShareListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutShareListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String apiStorePath = activity.getString(R.string.google_play_store_api);
        String currentAppStore = AppPrefs.getAppStore(activity);
        // Only the exact value amazonAppStore switches to the Amazon base path; any other stored
        // value keeps the Google Play one.
        if (currentAppStore.equals("amazonAppStore")){
            apiStorePath = activity.getString(R.string.amazon_store_api);
        }
        String url = apiStorePath.concat(activity.getApplication().getPackageName());
        ActivityNavigator.openUrl(activity, url);
    }
}
