package b.c.b.a.i.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the shrunk implementation class of Google Play services ads' RewardedVideoAd (not served by the
 * registries): nothing ever loads, so {@code b()} (isLoaded) is false, {@code e()} (show) shows nothing, a load
 * reports failure to the listener and no reward is ever given.
 */
public class eh implements RewardedVideoAd {

    private RewardedVideoAdListener listener;

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" on the main thread to the listener set at that time, if any. */
    @Override
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedVideoAdListener current = listener;
            if (current != null) {
                current.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    @Override
    public void pause(Context context) {
    }

    /** A destroyed ad tells no one anything any more. */
    @Override
    public void destroy(Context context) {
        listener = null;
    }

    /** isLoaded. */
    public boolean b() {
        return false;
    }

    /** show: nothing is loaded, so nothing is shown. */
    public void e() {
    }
}
