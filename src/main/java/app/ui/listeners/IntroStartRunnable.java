/*
 * Runnable that, when run, starts the intro on the given intro screen through the static
 * IntroActivity.startIntro.
 */
package app.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.IntroActivity;

public class IntroStartRunnable implements Runnable {
    public final IntroActivity activity;

    public IntroStartRunnable(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IntroActivity.startIntro(activity);
    }
}
