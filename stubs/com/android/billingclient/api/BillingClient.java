package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Play billing's BillingClient (not served by the registries). It reaches no store: the connection
 * is set up at once (OK), the user owns nothing (an empty purchase list, unless a test added a purchase with
 * {@link #addTestPurchase(Purchase)}), no product is on sale (an empty product list), and a purchase flow never
 * pays (ITEM_UNAVAILABLE). Listeners are called back on the main thread.
 */
public class BillingClient {

    /** Purchases the store reports as owned; only tests add to it. */
    private static final List<Purchase> testPurchases = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only (no main code calls it): makes the store report {@code purchase} as an owned in-app item. */
    public static void addTestPurchase(Purchase purchase) {
        testPurchases.add(purchase);
    }

    /** For tests only: the store reports no owned item again. */
    public static void resetTestPurchases() {
        testPurchases.clear();
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    /** Connects at once: the listener hears OK on the main thread and the client is ready from then on. */
    public void startConnection(BillingClientStateListener listener) {
        // This stub always answers OK on the main thread. Play billing binds to the Play Store and
        // can report failure.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** The owned items of {@code skuType}: the test purchases for "inapp", none for any other type. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
        }
        List<Purchase> purchases = SkuType.INAPP.equals(skuType) ? new ArrayList<>(testPurchases) : new ArrayList<>();
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    /** No product is on sale: the listener hears OK and an empty list (or SERVICE_DISCONNECTED and null). */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        boolean connected = ready;
        mainHandler.post(() -> {
            if (connected) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), Collections.emptyList());
            } else {
                listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
            }
        });
    }

    /** Never pays: returns ITEM_UNAVAILABLE (or SERVICE_DISCONNECTED) and tells the purchases listener so. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult billingResult = ready
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "The item is not available for purchase")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(billingResult, null));
        }
        return billingResult;
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Play billing throws here without a listener or without enablePendingPurchases. This
            // stub builds either way.
            return new BillingClient(listener);
        }
    }

    /** Response codes of {@link BillingResult#getResponseCode()}. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }
}
