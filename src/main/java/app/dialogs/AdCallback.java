package app.dialogs;

import android.app.Activity;

import b.c.b.a.a.c_2;
import b.c.b.a.a.k;

/**
 * Listens to the interstitial shown over the result page: once it is closed the next one is loaded and the
 * player is back on the result page.
 */
public class AdCallback extends c_2 {
    public final Activity activity;

    public AdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // loadAd replaces the ad only when none is loaded, so an ad that is already ready is kept.
        AdManager.loadAd(activity);
    }

    /**
     * error may be null; the log message is then empty.
     */
    @Override
    public void c(k error) {
        // no ad: the result page simply stays
        SnackbarHelper.logInfo("AdCallback - no interstitial: " + (error == null ? "" : error.getMessage()));
    }
}
