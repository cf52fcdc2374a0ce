package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Play services ads' RewardedVideoAdListener (not served by the registries). Here only
 * {@link #onRewardedVideoAdFailedToLoad(int)} is ever called: no ad loads, so no reward is ever given.
 */
public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
