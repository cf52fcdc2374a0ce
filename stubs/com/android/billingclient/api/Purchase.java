package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Play billing's Purchase (not served by the registries): a purchase read from its JSON
 * ({@code productId}, {@code acknowledged}). The stand-in client never makes one; only a test hands one in
 * ({@link BillingClient#addTestPurchase(Purchase)}).
 */
public class Purchase {

    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // This stub drops the signature. Play billing keeps it for getSignature().
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }

    /** The answer of {@link BillingClient#queryPurchases(String)}. */
    public static class PurchasesResult {

        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        /** The purchases, or null when the client could not ask. */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
