package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status (not served by the registries), with the shrunk member names the code
 * reads: {@code w0()} = isSuccess, field {@code d} = the status message (may be null).
 */
public final class Status {

    /** A status code, 0 for success. */
    private final int statusCode;
    public final String d;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.d = statusMessage;
    }

    public boolean w0() {
        return statusCode <= 0;
    }
}
