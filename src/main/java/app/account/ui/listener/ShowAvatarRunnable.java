/*
 * Shows the current avatar container by making it visible and animating its horizontal scale back
 * to 1, reversing the collapse AccountListObserver applies in create mode.
 */
package app.account.ui.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class ShowAvatarRunnable implements Runnable {
    public final AccountCreateActivity activity;

    public ShowAvatarRunnable(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentAvatarContainer.animate().scaleX(1);
        activity.currentAvatarContainer.setVisibility(View.VISIBLE);
    }
}
