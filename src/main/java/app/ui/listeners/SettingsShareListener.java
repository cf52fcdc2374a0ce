/*
 * Click handler that builds a share message from the app's share text and a store link for this
 * package. It marks the after-game page, then passes the message to ActivityNavigator.shareText.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import app.dialogs.ActivityNavigator;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

public class SettingsShareListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsShareListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context applicationContext = activity.getApplicationContext();
        String shareText = applicationContext.getString(R.string.share_this_app_text);
        String playStoreLink = applicationContext.getString(R.string.google_play_store_api) + applicationContext.getPackageName();
        // Link to the store the app was installed from
        String storeLink = AppPrefs.getString(activity.getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore")
                ? applicationContext.getString(R.string.amazon_store_api) + applicationContext.getPackageName() : playStoreLink;
        AppPrefs.putString(activity.getApplicationContext(), "pageToGoToAfterGame", "adsServedIfNeeded");
        // For example, share text T and link L give "T L", with a single space between them.
        String shareContent = shareText + " " + storeLink;
        ActivityNavigator.shareText(activity, shareContent, "text/html charset=utf-8");
    }
}
