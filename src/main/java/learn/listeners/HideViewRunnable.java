/*
 * Runnable that hides the activity's loadingFrame by setting it to GONE, so it no longer takes
 * layout space. It touches a view, so it must run on the UI thread.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class HideViewRunnable implements Runnable {
    private final LearnActivity activity;

    public HideViewRunnable(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingFrame.setVisibility(View.GONE);
    }
}
