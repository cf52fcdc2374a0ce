/*
 * Handles the ads-free purchase button inside a dialog on the instruments screen: the dialog is
 * dismissed first, then the activity's billing manager shows the VIP dialog for the fixed ads-free
 * product id.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

public class AdsFreePurchaseClickListener implements View.OnClickListener {

    public final InstrumentsActivity activity;
    public final Dialog dialog;

    public AdsFreePurchaseClickListener(InstrumentsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.billingManager.showVipDialog(activity,
                "com.jalsanix.piano_tiles_and_learn.adsfree");
    }
}
