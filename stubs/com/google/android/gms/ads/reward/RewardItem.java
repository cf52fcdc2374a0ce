package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Play services ads' RewardItem (not served by the registries): the type of a reward, which
 * is never given here. Its implementation is the shrunk {@link b.c.b.a.i.a.wg}.
 */
public interface RewardItem {
}
