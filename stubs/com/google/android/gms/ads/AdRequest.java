package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' AdRequest (not served by the registries): a request carries nothing,
 * since nothing ever loads.
 */
public final class AdRequest {

    /** The error code a load reports here: there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
