package com.google.ads.consent;

/**
 * Stand-in for the Google ads consent library's ConsentStatus (not served by the registries).
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
