/*
 * Handles the VIP dialog's purchase tap. It closes the dialog, saves the product code in
 * preference "s_P_N", and puts it in a Bundle under "currentProjectProductCode". It then opens
 * InAppPurchaseSingleActivity with that Bundle.
 */
package app.dialogs;

import app.prefs.AppPrefs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jalsanix.base_library.billing.activity.InAppPurchaseSingleActivity;

public class VipPurchaseClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final AppDialogs owner;
    public final String productCode;

    public VipPurchaseClickListener(final AppDialogs owner, final Dialog dialog, final Activity activity, final String productCode) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.productCode = productCode;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();

        AppPrefs.putString(activity.getApplicationContext(), "s_P_N", productCode);

        Bundle bundle = new Bundle();
        bundle.putString("currentProjectProductCode", productCode);

        // The store preference defaults to googlePlay, so an unset or non-Amazon value takes the
        // purchase-screen path. With amazonAppStore the tap only dismisses the dialog and saves
        // the code.
        if (AppPrefs.getString(activity.getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore")) {
            if (AppPrefs.getString(activity.getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore")) {
            }
        } else {
            ActivityNavigator.openActivity(this.activity, InAppPurchaseSingleActivity.class, bundle);
        }
    }
}
