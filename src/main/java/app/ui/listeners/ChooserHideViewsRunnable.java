/*
 * Runnable that hides both the chooser's loading text and its loading frame when run.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;

public class ChooserHideViewsRunnable implements Runnable {
    public final ChooserActivity activity;

    public ChooserHideViewsRunnable(ChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses GONE rather than INVISIBLE, so neither view keeps its layout space once hidden.
        activity.loadingText.setVisibility(View.GONE);
        activity.loadingFrame.setVisibility(View.GONE);
    }
}
