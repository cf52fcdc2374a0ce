/*
 * Hides the no-user message by starting a horizontal shrink animation and at once setting the view
 * GONE, so it disappears without waiting for the animation.
 */
package app.account.ui.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class HideAnimationRunnable implements Runnable {
    public final AccountLoginOrManageActivity activity;

    public HideAnimationRunnable(AccountLoginOrManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noUserText.animate().scaleX(0f);
        activity.noUserText.setVisibility(View.GONE);
    }
}
