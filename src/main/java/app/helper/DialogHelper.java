/*
 * Static helpers for building dialogs and log messages. createDialog makes a dialog with a window
 * feature and layout. It records the dialog in a static list after dropping entries whose owner
 * activity is gone. closeCurrentDialogs later dismisses each recorded dialog still showing and
 * empties the list. setupDialog and setupTitle style a built dialog and return a child view found
 * by id, so callers can chain them. The remaining methods build StringBuilders, log an exception
 * message under the class tag, and add a key index to a list.
 */
package app.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Common steps of building the app's dialogs, and message building for the logs.
 */
public class DialogHelper {
    private static final String TAG = DialogHelper.class.toString();

    // Dialogs made by createDialog that may still be open
    private static final List<Dialog> currentDialogs = new ArrayList<>();

    public static Dialog createDialog(Activity activity, int feature, int layoutId) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(feature);
        dialog.setContentView(layoutId);
        // forget the dialogs of screens that are gone
        Iterator<Dialog> it = currentDialogs.iterator();
        while (it.hasNext()) {
            Activity owner = it.next().getOwnerActivity();
            // Dropping entries whose owner is null, finishing or destroyed stops the static list
            // from holding dialogs of dead screens.
            if (owner == null || owner.isFinishing() || owner.isDestroyed()) {
                it.remove();
            }
        }
        currentDialogs.add(dialog);
        return dialog;
    }

    public static View setupDialog(int bgColor, Window window, Dialog dialog, boolean cancelable, int viewId) {
        window.setBackgroundDrawable(new ColorDrawable(bgColor));
        dialog.setCancelable(cancelable);
        // Returns null when viewId is not in the dialog's layout.
        return dialog.findViewById(viewId);
    }

    public static View setupTitle(Activity activity, int titleRes, View title, Dialog dialog, int parentId) {
        ((TextView) title).setText(activity.getApplicationContext().getResources().getString(titleRes));
        return dialog.findViewById(parentId);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void logError(Exception e, StringBuilder message) {
        // append changes the caller's builder, so reusing it after this call keeps the exception
        // text.
        Log.e(TAG, message.append(e.getMessage()).toString());
    }

    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    // adds the key index to the list and returns the next index
    public static int appendKeyIndex(int index, ArrayList<Integer> list, int value, int step) {
        // The index itself is not stored; for example index 3, value 60, step 2 adds 60 and
        // returns 5.
        list.add(value);
        return index + step;
    }

    public static void closeCurrentDialogs() {
        for (Dialog dialog : currentDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Clearing after the loop also forgets dialogs that were no longer showing.
        currentDialogs.clear();
    }
}
