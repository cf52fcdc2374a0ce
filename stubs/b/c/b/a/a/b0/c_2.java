package b.c.b.a.a.b0;

import b.c.b.a.i.a.wg;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the shrunk name of Google Play services ads' RewardedVideoAdListener (not served by the
 * registries). Implementers override the shrunk names; the real names hand on to them, so an implementer can be
 * given wherever a RewardedVideoAdListener is taken. {@code B0} = onRewarded and {@code f0} = onRewardedVideoAd-
 * FailedToLoad; the order of the six no-argument names is not known from the code (none is ever called here).
 */
public interface c_2 extends RewardedVideoAdListener {

    void B0(wg rewardItem);

    void f0(int errorCode);

    void A0();

    void E();

    void H();

    void n0();

    void p0();

    void q0();

    /** Rewards come only from this stand-in's ads, as {@link wg}; none is ever given. */
    @Override
    default void onRewarded(RewardItem rewardItem) {
        B0((wg) rewardItem);
    }

    @Override
    default void onRewardedVideoAdFailedToLoad(int errorCode) {
        f0(errorCode);
    }

    @Override
    default void onRewardedVideoAdClosed() {
        A0();
    }

    @Override
    default void onRewardedVideoAdLeftApplication() {
        E();
    }

    @Override
    default void onRewardedVideoAdLoaded() {
        H();
    }

    @Override
    default void onRewardedVideoAdOpened() {
        n0();
    }

    @Override
    default void onRewardedVideoStarted() {
        p0();
    }

    @Override
    default void onRewardedVideoCompleted() {
        q0();
    }
}
