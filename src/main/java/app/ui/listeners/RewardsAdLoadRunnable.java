/*
 * Hides the loading text and frame, then checks b() on the activity's rewarded ad: when true it
 * sets the song reward state to 0 through the view model and calls e(); otherwise it posts
 * RewardsRetryRunnable two seconds later on this thread's looper for one more check.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import b.c.b.a.i.a.eh;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsActivity;

public class RewardsAdLoadRunnable implements Runnable {

    public final AdmobRewardsActivity activity;

    @Override
    public void run() {
        activity.loadingText.setVisibility(View.GONE);
        activity.loadingFrame.setVisibility(View.GONE);
        if(((eh) activity.rewardedVideoAd).b()) {
            activity.viewModel.updateState(activity.songRewardState, 0);
            ((eh) activity.rewardedVideoAd).e();
        } else {
            final Handler mHandler = new Handler(Looper.myLooper());
            mHandler.postDelayed(new RewardsRetryRunnable(activity), 2000);
        }
    }

    public RewardsAdLoadRunnable(AdmobRewardsActivity activity) {
        this.activity = activity;
    }
}
