package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing's PurchasesUpdatedListener (not served by the registries): told the outcome of a
 * purchase flow, which here is never a purchase.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
