/*
 * Runnable that writes one step of the score to the result screen. It sets the rounded percent
 * text, sets the rounded progress bar value, and hides the loading view.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

/**
 * Updates the score views on the result screen.
 */

public class ResultScoreUpdater implements Runnable {
    public final ResultActivity activity;
    public final float scorePercent;
    public final float progress;

    public ResultScoreUpdater(ResultActivity activity, float scorePercent, float progress) {
        this.activity = activity;
        this.scorePercent = scorePercent;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Concatenating onto an empty string gives the same text as String.valueOf; no percent
        // sign is added here.
        activity.scoreText.setText("".concat(String.valueOf(AppUtils.roundFloat(scorePercent))));
        activity.scoreProgressBar.setProgress(AppUtils.roundFloat(progress));
        activity.loadingView.setVisibility(View.GONE);
    }
}
