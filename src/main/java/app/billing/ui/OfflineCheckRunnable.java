/*
 * Starts the billing connection when AppUtils.isReady is set; otherwise it hides the progress view
 * and shows an offline error message in its place.
 */
package app.billing.ui;

import android.view.View;

import app.resources.StringResources;
import app.util.AppUtils;

import com.jalsanix.base_library.billing.activity.InAppPurchaseSingleActivity;

public class OfflineCheckRunnable implements Runnable {
    public final InAppPurchaseSingleActivity activity;

    public OfflineCheckRunnable(InAppPurchaseSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if(AppUtils.isReady)
            InAppPurchaseSingleActivity.connectBilling(activity);
        else {
            activity.progressView.setVisibility(View.GONE);
            activity.messageText.setText(activity.getString(StringResources.device_offline_error));
            activity.messageText.setVisibility(View.VISIBLE);
        }
    }

}
