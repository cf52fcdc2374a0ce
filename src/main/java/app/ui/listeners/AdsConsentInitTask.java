/*
 * Runnable from the home screen that starts the mobile ads SDK and asks for the user's ad consent
 * status, but only when the user is not ads-free and the stored store is Google Play.
 * MobileAds.initialize reports to an AdRequestListener, and the consent lookup reports to a
 * ConsentUpdateListener; both share the activity's AdManager. A log line about test-device status
 * is written before the consent update task is started with execute.
 */
package app.ui.listeners;

import android.content.Context;
import android.util.Log;

import app.dialogs.AdManager;
import app.prefs.AppPrefs;
import app.dialogs.AdRequestListener;
import app.dialogs.ConsentUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

import java.util.Arrays;

/**
 * Initializes mobile ads and requests the user's ad consent information.
 */

public class AdsConsentInitTask implements Runnable {
    public final HomeActivity activity;

    public AdsConsentInitTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeActivity activity = this.activity;
        Context context = activity;
        AdManager adManager = activity.adManager;
        // The store key defaults to googlePlay when unset, so a device with no saved store takes
        // this path; an ads-free user skips all of it.
        if (!AppPrefs.isAdsFree(activity)
                && AppPrefs.getString(activity.getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
            AdRequestListener initListener = new AdRequestListener(adManager);
            MobileAds.initialize(context, initListener);
            ConsentInformation information = ConsentInformation.getInstance(activity.getApplicationContext());
            ConsentInformation testInformation = ConsentInformation.getInstance(activity.getApplicationContext());
            String testDevice = activity.getString(R.string.google_consent_form_test_ads_new);
            // Registers the device id held in a string resource as a consent test device before
            // the status check below.
            testInformation.testDevices.add(testDevice);
            String[] publisherIds = {activity.getString(R.string.app_publisher_id)};
            ConsentUpdateListener consentListener = new ConsentUpdateListener(adManager, activity);
            String message;
            if (information.isTestDevice()) {
                message = "This request is sent from a test device.";
            } else {
                // For a device not marked as a test device, the log shows its hashed id inside a
                // ready-made addTestDevice call that can be copied.
                String deviceId = information.getHashedDeviceId();
                message = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                        + "\") to get test ads on this device.";
            }
            Log.i("ConsentInformation", message);
            // The publisher id list holds one entry, the app_publisher_id string, and the result
            // goes to consentListener.
            new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                    information, Arrays.asList(publisherIds), consentListener).execute(new Void[0]);
        }
    }
}
