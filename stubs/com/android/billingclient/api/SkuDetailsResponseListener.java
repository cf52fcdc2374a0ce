package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing's SkuDetailsResponseListener (not served by the registries).
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
