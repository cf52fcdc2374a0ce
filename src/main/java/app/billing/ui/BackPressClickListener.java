/*
 * Makes a tapped view act like the back key by calling onBackPressed on the purchase activity.
 */
package app.billing.ui;

import android.view.View;

import com.jalsanix.base_library.billing.activity.InAppPurchaseSingleActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final InAppPurchaseSingleActivity activity;
    public BackPressClickListener(InAppPurchaseSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
