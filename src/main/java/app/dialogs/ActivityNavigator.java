/*
 * Static helpers that start other apps or screens through intents. navigate builds an explicit
 * intent for a screen class, and startActivity, openActivity, navigateTo, launch and open each
 * just call it. openUrl and shareText send implicit view and send intents; sharing goes through a
 * chooser titled from a string resource. createEmailIntent fills a send intent with the recipient,
 * subject and body, shows a snackbar when no app takes it, and returns the intent; sendEmail
 * ignores that returned value.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.piano_tiles_and_learn.R;

/**
 * Opens the app's screens, web pages, the share sheet and the e-mail client.
 */
public class ActivityNavigator {

    public static void navigate(final Activity activity, final Class<?> target, final Bundle bundle) {
        Intent intent = new Intent(activity, target);
        // With a null bundle the intent carries no extras, and the target screen gets none.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void startActivity(final Activity activity, final Class<?> target, final Bundle bundle) {
        navigate(activity, target, bundle);
    }

    public static void openActivity(final Activity activity, final Class<?> target, final Bundle bundle) {
        navigate(activity, target, bundle);
    }

    public static void navigateTo(final Activity activity, final Class<?> target, final Bundle bundle) {
        navigate(activity, target, bundle);
    }

    public static void launch(final Activity activity, final Class<?> target, final Bundle bundle) {
        navigate(activity, target, bundle);
    }

    public static void open(final Activity activity, final Class<?> target, final Bundle bundle) {
        navigate(activity, target, bundle);
    }

    // Throws ActivityNotFoundException when nothing can open the address (callers fall back on another one)
    public static void openUrl(final Activity activity, final String url) {
        // The string is parsed as given, so its scheme decides which app, store or browser
        // receives it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    public static void shareText(final Activity activity, final String text, final String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick the receiving app on every share instead of using a
        // saved default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share_this_app)));
    }

    // Builds the e-mail and hands it to the user's e-mail client; tells the user when there is none
    public static Intent createEmailIntent(final Activity activity, final String recipient, final String subject,
                                           final View funcView, final String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type narrows the chooser to apps that handle e-mail messages.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped in one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            activity.startActivity(Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException e) {
            // The snackbar is anchored to funcView and offers an OK action.
            SnackbarHelper.showSnackbar(activity, funcView, activity.getString(R.string.userfeedback_no_email_cli),
                    activity.getString(R.string.action_ok), Snackbar.LENGTH_LONG);
        }
        // The intent is returned whether or not an app took it.
        return intent;
    }

    public static void sendEmail(final Activity activity, final String recipient, final String subject,
                                 final View funcView, final String message) {
        createEmailIntent(activity, recipient, subject, funcView, message);
    }
}
