/*
 * Logs messages under a shared tag and shows styled Material snackbars. The action button does one
 * of four things: nothing, finishing the task, finishing the affinity, or opening another
 * activity. All four show methods apply white text, yellow action text and the same background
 * tint before attaching their action and calling show.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {
    public static String TAG = SnackbarHelper.class.toString();

    /**
     * TAG is Class.toString(), i.e. "class app.dialogs.SnackbarHelper", and is repeated in the
     * message, so logError("x") logs "class app.dialogs.SnackbarHelper - x" under that tag.
     */
    public static void logError(final String msg) {
        Log.e(TAG, TAG + " - " + msg);
    }

    public static void logInfo(final String msg) {
        Log.i(TAG, TAG + " - " + msg);
    }

    /**
     * The action listener is empty, so tapping the action only closes the snackbar through
     * Material's default dismissal on action click. duration takes Snackbar constants, such as 0
     * for LENGTH_LONG.
     */
    public static void showSnackbar(final Activity activity, final View view, final String title, final String actionTitle, final int duration) {
        Context appContext = activity.getApplicationContext();

        Snackbar snackbar = Snackbar.make(view, title, duration);
        snackbar.setTextColor(appContext.getResources().getColor(R.color.colorWhite));
        snackbar.setActionTextColor(appContext.getResources().getColor(R.color.colorYellow));
        snackbar.setBackgroundTint(appContext.getResources().getColor(R.color.bg_window_third));
        snackbar.setAction(actionTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * The action calls finishAndRemoveTask, which finishes the activity and removes its whole task
     * from the recents list.
     */
    public static void showSnackbarExitTask(final Activity activity, final View view, final String title, final String actionTitle, final int duration) {
        Context appContext = activity.getApplicationContext();

        Snackbar snackbar = Snackbar.make(view, title, duration);
        snackbar.setTextColor(appContext.getResources().getColor(R.color.colorWhite));
        snackbar.setActionTextColor(appContext.getResources().getColor(R.color.colorYellow));
        snackbar.setBackgroundTint(appContext.getResources().getColor(R.color.bg_window_third));
        snackbar.setAction(actionTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishAndRemoveTask();
            }
        }).show();
    }

    /**
     * The action calls finishAffinity, which finishes this activity and those below it in the
     * current task that share its affinity.
     */
    public static void showSnackbarExitAffinity(final Activity activity, final View view, final String title, final String actionTitle, final int duration) {
        Context appContext = activity.getApplicationContext();

        Snackbar snackbar = Snackbar.make(view, title, duration);
        snackbar.setTextColor(appContext.getResources().getColor(R.color.colorWhite));
        snackbar.setActionTextColor(appContext.getResources().getColor(R.color.colorYellow));
        snackbar.setBackgroundTint(appContext.getResources().getColor(R.color.bg_window_third));
        snackbar.setAction(actionTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishAffinity();
            }
        }).show();
    }

    /**
     * The action opens trgtActivity through ActivityNavigator with an empty Bundle, so no extras
     * are passed. The current activity is not finished here.
     */
    public static void showSnackbarOpenActivity(final Activity activity, final View view, final String title, final String actionTitle, final int duration, final Class<?> trgtActivity) {
        Context appContext = activity.getApplicationContext();

        Snackbar snackbar = Snackbar.make(view, title, duration);
        snackbar.setTextColor(appContext.getResources().getColor(R.color.colorWhite));
        snackbar.setActionTextColor(appContext.getResources().getColor(R.color.colorYellow));
        snackbar.setBackgroundTint(appContext.getResources().getColor(R.color.bg_window_third));
        snackbar.setAction(actionTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openActivity(activity, trgtActivity, new Bundle());
            }
        }).show();
    }
}
