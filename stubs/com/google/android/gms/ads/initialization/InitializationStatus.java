package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Play services ads' InitializationStatus (not served by the registries): handed to
 * {@link OnInitializationCompleteListener}; no adapter is ever present, so it carries nothing.
 */
public interface InitializationStatus {
}
