/*
 * Countdown that blinks the result screen's blinkView by fading it on each tick, using the
 * activity's blinkCount as shared state.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class BlinkTimer extends CountDownTimer {
    public final ResultActivity activity;

    public BlinkTimer(ResultActivity parent, long duration, long tickInterval) {
        super(duration, tickInterval);
        this.activity = parent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Odd counts fade out and even counts fade in, so counts 0, 1, 2 give alpha 1, 0, 1.
        activity.blinkView.animate().alpha((activity.blinkCount % 2 == 1) ? 0 : 1);
        activity.blinkCount++;
    }

    @Override
    public void onFinish() {
        // Ends fully opaque and resets the count, so a later timer starts with a fade-in.
        activity.blinkView.animate().alpha(1);
        activity.blinkCount = 0;
    }
}
