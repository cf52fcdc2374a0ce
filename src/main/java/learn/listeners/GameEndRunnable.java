/*
 * Runs at the end of a game. It releases the held keys, resets the tile touch helper and stores
 * adsServedIfNeeded as the page to open after the game. It then shows or loads an interstitial ad,
 * or else opens the cancel dialog. The ad path runs only when adsFree is false, googlePlayStore is
 * true and adsChance is positive and divisible by four. For example, adsChance 8 takes the ad
 * path, while 6 or 0 opens the cancel dialog.
 */
package learn.listeners;

import android.content.Context;

import app.prefs.AppPrefs;
import app.dialogs.AdManager;
import app.ui.theme.ColorPalette;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class GameEndRunnable implements Runnable {

    @Override
    public void run() {
        LearnActivity.releaseHandOneKeys(activity);
        activity.tileTouchHelper.reset();
        Context ctx=activity.getApplicationContext();
        String key = ColorPalette.adsServedKey;
        AppPrefs.putString(ctx, "pageToGoToAfterGame", "adsServedIfNeeded");
        // an interstitial ad is shown every fourth time when ads apply
        if(activity.adsFree==false&&activity.googlePlayStore==true&&(activity.adsChance>0&&activity.adsChance%4==0)) {
            activity.interstitialAd= AdManager.create(activity);
            activity.clearScreenFlag();
            // Play is marked stopped and the screen flag is cleared before the ad step, whether or
            // not an ad actually shows.
            activity.isPlaying=false;
            // An ad that is not loaded yet is only requested and not shown. The lifecycle listener
            // is attached after either branch.
            if(activity.interstitialAd.isLoaded()){
                activity.interstitialAd.show();
            }else{
                AdManager.load(activity);
            }
            ctx=activity.getApplicationContext();
            key = ColorPalette.adsServedKey;
            AppPrefs.putString(ctx,"pageToGoToAfterGame","adsServedIfNeeded");
            activity.interstitialAd.setListener(new ActivityLifecycleCallback(activity));
        }else{
            activity.showCancelDialog();
        }
    }
    public final LearnActivity activity;

    public GameEndRunnable(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
