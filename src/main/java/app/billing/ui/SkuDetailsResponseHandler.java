/*
 * Handles the store's answer to a product-details query for the purchase screen of the held
 * activity. It hides the progress view, then looks for the details whose SKU matches the
 * activity's productId. A failed response, a null list or no match shows the not-available message
 * and stops there. Otherwise the buy button shows the price and starts the billing flow for that
 * product when tapped.
 */
package app.billing.ui;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.jalsanix.base_library.billing.activity.InAppPurchaseSingleActivity;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

/**
 * Shows the product's price and a buy button, or that the store does not offer it.
 */
public class SkuDetailsResponseHandler implements SkuDetailsResponseListener {
    public final InAppPurchaseSingleActivity activity;

    public SkuDetailsResponseHandler(InAppPurchaseSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        activity.progressView.setVisibility(View.GONE);
        SkuDetails product = null;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                // The match ignores case, and the loop does not break, so if several entries
                // match, the last one wins.
                if (details.getSku().equalsIgnoreCase(activity.productId)) {
                    product = details;
                }
            }
        }
        if (product == null) {
            activity.messageText.setText(activity.getString(R.string.in_app_product_not_available));
            activity.messageText.setVisibility(View.VISIBLE);
            return;
        }
        // The lambda below needs an effectively final local, and product is reassigned in the
        // loop, so it is copied here.
        final SkuDetails details = product;
        activity.buyButton.setText(details.getPrice());
        activity.buyButton.setVisibility(View.VISIBLE);
        activity.buyButton.setOnClickListener(view -> activity.billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build()));
    }
}
