package app.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import app.prefs.AppPrefs;

import b.c.b.a.a.c_2;
import b.c.b.a.a.j;
import b.c.b.a.b.a.d.d.h;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ads (banner request, the interstitial between games, the rewarded video), the store page, the
 * leaderboard and the ads-free purchase.
 *
 * The static members hold the ads shared by every screen; an instance stands for the interstitial in the screens
 * that show it after a game (isLoaded / showAd / setCallback / reloadAd).
 */
public class AdManager {
    /**
     * toString of a class gives "class app.dialogs.AdManager", so every tag starts with "class ".
     */
    private static final String TAG = AdManager.class.toString();

    public static AdRequest adRequest;
    public static j interstitialAd;
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * Becomes true only in AdRequestListener, so any init call made before that callback arrives
     * calls MobileAds.initialize again.
     */
    public static boolean initialized = false;

    // the user's answer to the ads consent question, once known
    public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static void init(Activity activity) {
        if (!initialized) {
            MobileAds.initialize(activity.getApplicationContext(), new AdRequestListener(null));
        }
        // An existing request is kept, so one built by ConsentUpdateListener with npa=1 is not
        // overwritten.
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
    }

    public static void initialize(Activity activity) {
        init(activity);
    }

    /**
     * Replaces the shared ad; a listener set on the old one stays with it, so setCallback has to
     * be called again.
     */
    private static j newInterstitial(Activity activity, boolean load) {
        // init first, so adRequest is not null when loadAd needs it.
        init(activity);
        interstitialAd = new j(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.Interstitial_ads));
        if (load) {
            interstitialAd.loadAd(adRequest);
        }
        return interstitialAd;
    }

    // The current interstitial; the first one starts loading when load is set
    private static j cachedInterstitial(Activity activity, boolean load) {
        // A cached ad is returned even if it never loaded or its load failed; load is then
        // ignored.
        if (interstitialAd == null) {
            return newInterstitial(activity, load);
        }
        return interstitialAd;
    }

    // Loads the next interstitial, unless one is ready. A new ad is made, so the outcome of its load goes only
    // to the listener set on it from now on, not to the listener of an earlier game
    private static void loadInterstitial(Activity activity) {
        // Only a loaded ad is kept. One still loading counts as not loaded and is replaced by a
        // new one.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            newInterstitial(activity, true);
        }
    }

    /**
     * getInstance, getInterstitialAd and createAdLoader are the same call.
     */
    public static j getInstance(Activity activity) {
        return cachedInterstitial(activity, true);
    }

    public static j getInterstitialAd(Activity activity) {
        return cachedInterstitial(activity, true);
    }

    public static j createAdLoader(Activity activity) {
        return cachedInterstitial(activity, true);
    }

    // The game-end screens load the ad themselves when it is not ready, after these
    public static AdManager createAd(Activity activity) {
        // Makes sure an ad object exists without loading it. Every instance reads the static ad,
        // so all AdManagers share one.
        cachedInterstitial(activity, false);
        return new AdManager();
    }

    public static AdManager create(Activity activity) {
        return createAd(activity);
    }

    /**
     * load, loadAd, loadAds, preload and both static show methods only call loadInterstitial.
     */
    public static void load(Activity activity) {
        loadInterstitial(activity);
    }

    public static void loadAd(Activity activity) {
        loadInterstitial(activity);
    }

    public static void loadAds(Activity activity) {
        loadInterstitial(activity);
    }

    public static void preload(Activity activity) {
        loadInterstitial(activity);
    }

    // Called when an interstitial was closed: the next one is loaded
    public static void showAd(Activity activity) {
        loadInterstitial(activity);
    }

    public static void showInterstitial(Activity activity) {
        loadInterstitial(activity);
    }

    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showAd() {
        // When the ad is not loaded nothing is shown and the caller gets no sign.
        if (isLoaded()) {
            interstitialAd.show();
        }
    }

    public void show() {
        showAd();
    }

    public void setCallback(c_2 callback) {
        // With no ad object the callback is dropped, not kept for a later ad.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(callback);
        }
    }

    public void setListener(c_2 callback) {
        setCallback(callback);
    }

    public void reloadAd(Activity activity) {
        loadInterstitial(activity);
    }

    // The app's page in the store the app was installed from
    public void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        String appUri;
        String webUri;
        // Any other value, an unknown store included, goes to Google Play. Each address is a
        // string resource prefix followed by the package name.
        if (AppPrefs.getAppStore(activity).equals("amazonAppStore")) {
            appUri = activity.getString(R.string.amazon_api_rate) + packageName;
            webUri = activity.getString(R.string.amazon_store_api) + packageName;
        } else {
            appUri = activity.getString(R.string.google_api_rate) + packageName;
            webUri = activity.getString(R.string.google_play_store_api) + packageName;
        }
        try {
            // If no app can open the web page either, the second openUrl throws to the caller.
            ActivityNavigator.openUrl(activity, appUri);
        } catch (ActivityNotFoundException e) {
            // no store app: the store's web page
            ActivityNavigator.openUrl(activity, webUri);
        }
    }

    // Leaderboards need a Play Games sign-in: without a signed-in account the sign-in screen is started, and the
    // screen's own onActivityResult (request 100) shows how it went
    public void showLeaderboard(Activity activity, boolean signIn, String leaderboardId) {
        SnackbarHelper.logInfo(TAG + " - leaderboard " + leaderboardId);
        if (signIn && h.getLastSignedInAccount(activity) == null) {
            activity.startActivityForResult(h.getSignInIntent(activity), 100);
        }
    }

    // A score goes to a leaderboard only for a signed-in player
    public void submitScore(Activity activity, String leaderboardId, int score) {
        if (h.getLastSignedInAccount(activity) == null) {
            SnackbarHelper.logInfo(TAG + " - sign-in needed to submit " + score + " to leaderboard " + leaderboardId);
        }
    }

    // Starts the store's purchase flow for the product
    public static void launchPurchase(final Activity activity, final BillingClient billingClient, final String sku) {
        // A null client is only logged; the user sees nothing.
        if (billingClient == null) {
            SnackbarHelper.logError(TAG + " - no billing client for " + sku);
            return;
        }
        if (billingClient.isReady()) {
            queryAndLaunch(activity, billingClient, sku);
        } else {
            // Not connected yet: connect, then query from the setup callback. A failed setup or a
            // lost connection is only logged.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        queryAndLaunch(activity, billingClient, sku);
                    } else {
                        SnackbarHelper.logError(TAG + " - billing setup failed: " + billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    SnackbarHelper.logError(TAG + " - billing service disconnected");
                }
            });
        }
    }

    private static void queryAndLaunch(final Activity activity, final BillingClient billingClient, final String sku) {
        List<String> skuList = new ArrayList<>();
        // One SKU per query. With type inapp, a subscription of that name is not found.
        skuList.add(sku);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType("inapp")
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Exact, case-sensitive match, unlike SkuDetailsResponseHandler, which
                        // ignores case.
                        if (skuDetails.getSku().equals(sku)) {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                            // The response code is only logged, not acted on.
                            BillingResult flowResult = billingClient.launchBillingFlow(activity, flowParams);
                            SnackbarHelper.logInfo(TAG + " - purchase flow for " + sku + ": " + flowResult.getResponseCode());
                            return;
                        }
                    }
                }
                // Reached on a failed query, a null list or a list without the SKU.
                SnackbarHelper.logError(TAG + " - " + sku + " is not for sale: " + billingResult.getDebugMessage());
            }
        });
    }
}
