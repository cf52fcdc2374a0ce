/*
 * Builds and shows the app's rating and VIP dialogs, and builds a feedback email intent. Both
 * dialogs are set up in the same order: request the window feature, inflate the layout, clear the
 * window background, wire the buttons, then show. The rating dialog reads the "currentAppStore"
 * preference to choose Google Play or Amazon addresses and opens the store through
 * ActivityNavigator. The VIP dialog passes itself to DismissClickListener and
 * VipPurchaseClickListener to handle its buttons.
 */
package app.dialogs;

import app.prefs.AppPrefs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.jalsanix.piano_tiles_and_learn.R;
import app.resources.StringResources;
import app.util.AppUtils;

public class AppDialogs {
    private static String TAG = AppDialogs.class.toString();

    /**
     * Shows the rating dialog over the given activity. funcView serves only as the anchor for the
     * low-rating snackbar. All further work happens in the button listeners after show.
     */
    public void showRatingDialog(final Activity activity, final View funcView) {
        Context appContext = activity.getApplicationContext();
        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added to the window.
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_rating);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // set close dialog listener
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));

        final AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialog.findViewById(R.id.appRatingBar);

        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText(activity.getResources().getString(StringResources.rate_app_text_title));

        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        
        // click rate button info
        dialog.findViewById(R.id.btn_rate_app_yes).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Both addresses keep their initial values unless the stored store is one of the
                // two values checked below. An absent preference counts as googlePlay through the
                // default.
                String google_rate_uri = "";
                String google_flat_uri = "";

                // Each address is a store-specific prefix string resource with this app's package
                // name appended.
                if (AppPrefs.getString(activity.getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
                    google_rate_uri = appContext.getString(StringResources.google_api_rate) + appContext.getPackageName();
                    google_flat_uri = appContext.getString(StringResources.google_play_store_api) + appContext.getPackageName();
                }
                else if(AppPrefs.getString(activity.getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore")) {
                    google_rate_uri = appContext.getString(StringResources.amazon_api_rate) + appContext.getPackageName();
                    google_flat_uri = appContext.getString(StringResources.amazon_store_api) + appContext.getPackageName();
                }

                // check rating
                if (ratingBar.getRating() >= 2.0F) {
                    try {
                        // If ActivityNotFoundException reaches here for the rating address, the
                        // catch retries with the store's plain listing address.
                        ActivityNavigator.openUrl(activity, google_rate_uri);

                    } catch (ActivityNotFoundException anfe) {
                        // fall back to the store's web address
                        ActivityNavigator.openUrl(activity, google_flat_uri);
                    }

                    // finally update userClickedRating
                    AppPrefs.putBoolean(activity.getApplicationContext(), "userClickedRating", true);
                }
                else {
                    // Duration 0 equals Snackbar.LENGTH_LONG. The dialog is already dismissed, so
                    // the snackbar appears on funcView in the activity.
                    SnackbarHelper.showSnackbar(activity, funcView, appContext.getString(StringResources.rate_app_text_error),
                            appContext.getString(StringResources.action_ok), 0);
                }
            }
        }));

        // click no rating button
        dialog.findViewById(R.id.btn_rate_app_no).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));

        dialog.show();
    }

    /**
     * Static, unlike the dialog methods. It builds the recipient, the subject and a device-info
     * footer, then hands them to ActivityNavigator.createEmailIntent together with funcView.
     */
    public static Intent createFeedbackIntent(final Activity activity, final View funcView, String feedback) {
        Context appContext = activity.getApplicationContext();
        Intent in = new Intent(Intent.ACTION_SEND);
        String message = "";

        // build recipient
        String recipient = appContext.getResources().getString(StringResources.activity_about_dev_email);

        // build title
        String title = "Feedback for " + appContext.getResources().getString(StringResources.app_name);

        String deviceSystem = "Android";
        String systemVer    = Build.VERSION.RELEASE;
        // Hard-coded rather than read from the package, so the footer shows this value for every
        // installed build.
        String appVersion   = "1.0.0.1";
        String brand        = Build.BRAND;
        String model        = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;

        // The user's feedback text comes last, after a dashed separator and one labelled line per
        // device field. The two leading newlines leave space above the footer.
        message = "\n\n----------------------------------\n Device OS: " + deviceSystem + " \n Device OS version: " + systemVer + "\n App Version: " + appVersion + "\n Device Brand: " + brand
                + "\n Device Model: " + model + "\n Device Manufacturer: " + manufacturer + "\nfeedback : " + feedback;

        //create feedback Email
        return ActivityNavigator.createEmailIntent(activity, recipient, title, funcView, message);
    }

    /**
     * Shows the VIP offer dialog. productCode goes only to the purchase button's listener, which
     * acts on it when tapped.
     */
    public void showVipDialog(final Activity activity, final String productCode) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_vip);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // set close dialog listener
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DismissClickListener(this, dialog));

        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));

        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText(activity.getResources().getString(StringResources.vip_dialog_title));

        // click vip purchase btn info
        ((TextView) dialog.findViewById(R.id.dialog_btn_submit)).setOnClickListener(new VipPurchaseClickListener(this, dialog, activity, productCode));

        dialog.show();
    }
}
