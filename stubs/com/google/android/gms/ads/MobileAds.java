package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.c.b.a.i.a.eh;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Play services ads' MobileAds (not served by the registries): initialising contacts nothing
 * and completes at once (no adapters); rewarded video ads never load.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** Completes on the main thread, telling the listener (if any). */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            InitializationStatus status = new InitializationStatus() {
            };
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    /** A new rewarded video ad, of the implementation class {@link eh} the app casts it to. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new eh();
    }
}
