/*
 * Runnable that, when ads are not turned off and the store setting is Google Play, marks the
 * after-game page. It then shows the shared interstitial if it is already loaded and attaches an
 * AdCallback to it.
 */
package app.ui.listeners;

import android.view.Window;
import android.view.WindowManager;

import app.dialogs.AdCallback;
import app.dialogs.AdManager;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class ResultAdRunnable implements Runnable {
    public final ResultActivity activity;

    public ResultAdRunnable(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Window window = activity.getWindow();
        // The store setting defaults to "googlePlay", so a missing value still counts as that
        // store; any other stored value skips the whole block.
        if (
                !AppPrefs.isAdsFree(activity) &&
                        AppPrefs.getString(
                                activity.getApplicationContext(),
                                "currentAppStore",
                                "googlePlay"
                        ).equals("googlePlay")
        ) {
            // Block touches while the ad is being set up
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );

            AppPrefs.putString(
                    activity.getApplicationContext(),
                    "pageToGoToAfterGame",
                    "adsServedIfNeeded"
            );
            // Assigns the shared AdManager.interstitialAd first. If it is not loaded yet, nothing
            // is shown, but the callback below is still attached.
            if ((AdManager.interstitialAd = AdManager.getInstance(activity)).isLoaded()) {
                AdManager.interstitialAd.show();
            }
            AdManager.interstitialAd.c(new AdCallback(activity));
            // Touches are blocked only during the synchronous setup above and restored before run
            // returns; window and activity.getWindow() are the same window.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        }
    }
}
