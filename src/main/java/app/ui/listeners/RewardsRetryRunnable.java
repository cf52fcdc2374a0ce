/*
 * Runs the same b() check as RewardsAdLoadRunnable once more; if it fails again the activity's
 * retry dialog is shown and nothing is rescheduled from here.
 */
package app.ui.listeners;

import b.c.b.a.i.a.eh;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsActivity;

public class RewardsRetryRunnable implements Runnable {

    public final AdmobRewardsActivity activity;

    @Override
    public void run() {
        if(((eh) activity.rewardedVideoAd).b()) {
            activity.viewModel.updateState(activity.songRewardState, 0);
            ((eh) activity.rewardedVideoAd).e();
        } else {
            activity.showRetryDialog();
        }
    }

    public RewardsRetryRunnable(AdmobRewardsActivity activity) {
        this.activity = activity;
    }
}
