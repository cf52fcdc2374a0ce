/*
 * Animates the result screen's score and progress bar toward their final values. Each tick shows
 * the current values and then adds the per-tick steps. On finish it releases the activity's media
 * player, shows the exact final values, hides the loading view and starts a BlinkTimer.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

import app.util.AppUtils;
import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class ResultCountdownTimer extends CountDownTimer {
    public final ResultActivity activity;
    /**
     * One-element arrays, read and advanced in place at index 0, so the caller's arrays end
     * holding the last shown value plus one step.
     */
    public final float[] progressValues;
    public final float[] scoreValues;
    public final float scoreStep;
    public final float progressStep;
    public final float scoreFinal;
    public final float progressFinal;

    public ResultCountdownTimer(ResultActivity activity, long millisInFuture, long countDownInterval,
                                float[] progressValues, float[] scoreValues, float scoreStep,
                                float progressStep, float scoreFinal, float progressFinal) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.progressValues = progressValues;
        this.scoreValues = scoreValues;
        this.scoreStep = scoreStep;
        this.progressStep = progressStep;
        this.scoreFinal = scoreFinal;
        this.progressFinal = progressFinal;
    }

    @Override
    public void onFinish() {

        // release audio
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            // The field is cleared after release so later null checks see no player.
            activity.mediaPlayer = null;
        }

        // show final score
        activity.scoreText.setText(
                DialogHelper.newBuilder("").append(AppUtils.roundFloat(scoreFinal)).toString());
        // Final values replace the stepped ones, so any gap between the last step and the target
        // does not remain on screen.
        activity.progressBar.setProgress(AppUtils.roundFloat(progressFinal));
        activity.loadingView.setVisibility(View.GONE);
        activity.coinsIcon = activity.findViewById(R.id.result_coins_icon);
        // The blink timer runs for 10 seconds, ticking every 500 ms.
        new BlinkTimer(activity, 10000L, 500L).start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.progressBar.setProgress(AppUtils.roundFloat(progressValues[0]));
        activity.scoreText.setText(DialogHelper.newBuilder("").append(AppUtils.roundFloat(scoreValues[0])).toString());
        scoreValues[0] += scoreStep;
        progressValues[0] += progressStep;
    }
}
