/*
 * Sets up the purchase screen, works out which product id it sells and records a bought product in
 * AppPrefs. onCreate builds the toolbar, finds the product id and posts OfflineCheckRunnable to
 * run a second later. connectBilling creates the BillingClient with this activity as its purchase
 * listener and passes the setup result to PurchaseSetupListener. Purchase results arrive in
 * onPurchasesUpdated, which stores a true flag under the product id and shows one of three
 * messages; onDestroy closes the billing connection.
 */
package com.jalsanix.base_library.billing.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.billing.ui.BackPressClickListener;
import app.billing.ui.OfflineCheckRunnable;
import app.billing.ui.PurchaseSetupListener;
import app.prefs.AppPrefs;
import app.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Buys one in-app product (the ads-free unlock) through the store's billing service.
 */
public class InAppPurchaseSingleActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public MaterialToolbar toolbar;
    public TextView pageTitle;
    public ActionBar actionBar;
    public View progressView;
    public TextView messageText;
    public TextView buyButton;

    public BillingClient billingClient;
    public String productId;
    public List<String> skuList = new ArrayList<>();

    public static void connectBilling(InAppPurchaseSingleActivity activity) {
        // The activity is both the context and the PurchasesUpdatedListener of the client, so
        // every purchase made through it lands in this instance's onPurchasesUpdated.
        activity.billingClient = BillingClient.newBuilder(activity).setListener(activity).enablePendingPurchases().build();
        activity.billingClient.startConnection(new PurchaseSetupListener(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_purchase);

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.in_app_page_title_addsfree));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_arrow_back_24));
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));

        progressView = findViewById(R.id.progress_bar);
        messageText = findViewById(R.id.in_app_message);
        buyButton = findViewById(R.id.in_app_buy);

        // An intent extra wins; without it the id stored under s_P_N in AppPrefs is used, and the
        // built-in ads-free product id applies when nothing is stored.
        productId = getIntent().getStringExtra("currentProjectProductCode");
        if (productId == null) {
            productId = AppPrefs.getString(this, "s_P_N", "com.jalsanix.piano_tiles_and_learn.adsfree");
        }

        AppUtils.startPrefetch();
        // Posting through the view runs the check on the main thread after 1000 ms.
        progressView.postDelayed(new OfflineCheckRunnable(this), 1000);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int message;
        // Success needs both an OK code and a non-null list; for example, OK with a null list
        // falls through to the unsuccessful message, since only USER_CANCELED has its own branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            message = R.string.in_app_purchase_successful;
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equalsIgnoreCase(productId)) {
                    // The flag is keyed by the product id itself; purchases of other SKUs in the
                    // list are skipped, and the comparison ignores case.
                    AppPrefs.putBoolean(this, productId, true);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            message = R.string.in_app_purchase_cancelled;
        } else {
            message = R.string.in_app_purchase_un_successful;
        }
        messageText.setText(getString(message));
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Null when connectBilling was never called for this instance.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }
}
