package app.ui.listeners;

import android.view.View;

import b.c.b.a.i.a.eh;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsInstrumentActivity;

/**
 * Task posted to end the loading wait for an instrument reward video. The loading views are hidden
 * first, so neither branch leaves them shown.
 */
public class AdmobRewardsInstrumentLoadRunnable implements Runnable {
    public final AdmobRewardsInstrumentActivity activity;

    @Override
    public void run() {
        activity.loadingText.setVisibility(View.GONE);
        activity.loadingFrame.setVisibility(View.GONE);
        // the instrument was unlocked before the video: show it if it loaded, else offer a retry
        if (activity.rewardedVideoAd != null && ((eh) activity.rewardedVideoAd).b()) {
            ((eh) activity.rewardedVideoAd).e();
        } else {
            activity.showRetryDialog();
        }
    }

    public AdmobRewardsInstrumentLoadRunnable(AdmobRewardsInstrumentActivity activity) {
        this.activity = activity;
    }
}
