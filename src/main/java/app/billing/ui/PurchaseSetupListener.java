/*
 * Reacts to the billing client finishing setup; non-OK results and disconnects change nothing. On
 * OK it clears the stored ownership flag for the activity's product. It sets the flag again if an
 * acknowledged in-app purchase has a matching SKU, compared ignoring case. It then adds the
 * product id to the activity's SKU list and, if the client is still ready, requests SKU details
 * asynchronously, handing the reply to SkuDetailsResponseHandler.
 */
package app.billing.ui;

import app.prefs.AppPrefs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import com.jalsanix.base_library.billing.activity.InAppPurchaseSingleActivity;

import java.util.ArrayList;
import java.util.List;

public class PurchaseSetupListener implements BillingClientStateListener {
    public final InAppPurchaseSingleActivity activity;

    public PurchaseSetupListener(InAppPurchaseSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Purchase.PurchasesResult queryResult = activity.billingClient.queryPurchases("inapp");


            // Clearing first means the flag ends false when the purchase list is null or holds no
            // acknowledged match.
            AppPrefs.putBoolean(activity.getApplicationContext(), activity.productId, false);
            List<Purchase> purchases = queryResult.getPurchasesList();
            if(purchases != null) {
                for(Purchase purchase : purchases) {

                    boolean isAcknowledged = purchase.isAcknowledged();

                    // An acknowledged purchase of this product unlocks the ads-free mode.
                    if(isAcknowledged && purchase.getSku().equalsIgnoreCase(activity.productId)) {

                        AppPrefs.putBoolean(activity, activity.productId, true);
                        // One acknowledged match is enough, so the scan stops at the first one.
                        break;
                    }

                }
            }

            activity.skuList.add(activity.productId);
            if (activity.billingClient.isReady()) {
                // The request gets its own copy, so later changes to activity.skuList do not alter
                // it.
                List<String> skuList = new ArrayList<>(activity.skuList);
                SkuDetailsResponseHandler purchaseResponseListener = new SkuDetailsResponseHandler(activity);
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType("inapp")
                        .build();
                activity.billingClient.querySkuDetailsAsync(params, purchaseResponseListener);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing to do on disconnect.
    }
}
