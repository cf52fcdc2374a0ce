package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Play services ads' OnInitializationCompleteListener (not served by the registries).
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
