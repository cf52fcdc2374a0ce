package b.c.b.a.b.a.d.d;

import android.content.Intent;

import b.c.b.a.b.a.d.c_2;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the shrunk Google Play services sign-in helper (Play Games sign-in, not served by the registries):
 * there is no Google account service here, so every sign-in result is a failure with no status message.
 */
public class h {

    /** The sign-in status code for a failed sign-in. */
    public static final int SIGN_IN_FAILED = 12500;

    /** getSignInResultFromIntent: always a failed sign-in. */
    public static c_2 a(Intent data) {
        return new c_2(new Status(SIGN_IN_FAILED, null));
    }
}
