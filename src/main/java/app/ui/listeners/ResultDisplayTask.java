/*
 * Runnable that fills in the result screen's score and may then open a dialog. A positive
 * progressValue is animated against totalValue; zero or less shows a fixed 0% with the empty score
 * view and hides the progress bar. When restartFlag is true and songId is positive,
 * resultDialogs.show gets the song title and id.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

/**
 * Shows the score on the result screen.
 */

public class ResultDisplayTask implements Runnable {
    public final ResultActivity activity;
    public final int progressValue;
    public final int totalValue;
    public final Boolean restartFlag;
    public final int songId;
    public final String songTitle;

    public ResultDisplayTask(
            ResultActivity activity,
            int progressValue,
            int totalValue,
            Boolean restartFlag,
            int songId,
            String songTitle
    ) {
        this.activity = activity;
        this.progressValue = progressValue;
        this.totalValue = totalValue;
        this.restartFlag = restartFlag;
        this.songId = songId;
        this.songTitle = songTitle;
    }

    @Override
    public void run() {
        // Negative values take the zero branch too, so -5 also shows 0%.
        if (progressValue > 0)
            ResultActivity.animateScore(activity, progressValue, totalValue);
        else {
            activity.scoreText.setText("0%");
            activity.scoreText.setVisibility(View.VISIBLE);
            activity.emptyScoreView.setVisibility(View.VISIBLE);
            activity.scoreProgressBar.setVisibility(View.GONE);
        }
        // restartFlag is a Boolean unboxed here, so a null value would throw; a songId of 0 skips
        // the dialog even with the flag set.
        if (restartFlag && songId > 0) {
            activity.resultDialogs.show(activity, songTitle, songId);
        }
    }
}
