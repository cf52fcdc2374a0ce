package com.android.billingclient.api;

/**
 * Stand-in for Play billing's BillingClientStateListener (not served by the registries).
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
