package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Play services ads' RewardedVideoAd (not served by the registries). The instances are of the
 * shrunk implementation class {@link b.c.b.a.i.a.eh}: a load reports failure and no reward is ever given.
 */
public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void pause(Context context);

    void destroy(Context context);
}
