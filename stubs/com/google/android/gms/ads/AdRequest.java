package com.google.android.gms.ads;

import android.os.Bundle;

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

        /** Extras for one ad network (such as non-personalized ads); kept nowhere, since nothing ever loads. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
