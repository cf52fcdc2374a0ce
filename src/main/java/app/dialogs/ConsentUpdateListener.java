/*
 * Receives the outcome of a consent-status update. On success, the status is stored on the
 * AdManager instance and the shared AdManager.adRequest is rebuilt. It asks for non-personalized
 * ads when the status is NON_PERSONALIZED. On failure, the status is reset to UNKNOWN and the
 * reason is logged.
 */
package app.dialogs;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import android.os.Bundle;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

/**
 * Told the user's ads consent status: it is kept on the AdManager and the ad request is made anew.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final AdManager adManager;
    public final HomeActivity activity;

    public ConsentUpdateListener(AdManager adManager, HomeActivity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        adManager.consentStatus = consentStatus;
        AdRequest.Builder builder = new AdRequest.Builder();
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob network extra that requests non-personalized ads,
            // handed over through AdMobAdapter.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // Ads loaded from now on use this static request; an interstitial already loading keeps
        // the old one.
        AdManager.adRequest = builder.build();
        SnackbarHelper.logInfo("ConsentUpdateListener - consent status: " + consentStatus);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        adManager.consentStatus = ConsentStatus.UNKNOWN;
        SnackbarHelper.logError("ConsentUpdateListener - consent not updated: " + reason);
    }
}
