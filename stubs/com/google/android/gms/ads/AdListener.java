package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' AdListener (not served by the registries). The app's listeners extend
 * the shrunk twin {@link b.c.b.a.a.c_2}, which hands this callback on to its shrunk name.
 */
public abstract class AdListener {

    /** Called when a load fails; here every load fails. */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
