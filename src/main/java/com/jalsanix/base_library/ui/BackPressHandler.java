package com.jalsanix.base_library.ui;

import android.app.Activity;

/**
 * Back on the library's home screen: it is the last screen, so the app's task is closed.
 */
public class BackPressHandler {

    /**
     * finishAffinity also finishes the activities beneath this one in the task that share its
     * affinity.
     */
    public static void handleBackPress(Activity activity) {
        activity.finishAffinity();
    }
}
