package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsInstrumentActivity;

public class AdmobRewardsInstrumentLoadRunnable implements Runnable {
    public final AdmobRewardsInstrumentActivity activity;

    @Override
    public void run() {
        activity.loadingText.setVisibility(View.GONE);
        activity.loadingFrame.setVisibility(View.GONE);
        throw null;
    }

    public AdmobRewardsInstrumentLoadRunnable(AdmobRewardsInstrumentActivity activity) {
        this.activity = activity;
    }
}
