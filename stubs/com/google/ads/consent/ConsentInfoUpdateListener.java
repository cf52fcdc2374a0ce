package com.google.ads.consent;

/**
 * Stand-in for the Google ads consent library's ConsentInfoUpdateListener (not served by the registries). The
 * stand-in asks no server, so it never calls either method.
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
