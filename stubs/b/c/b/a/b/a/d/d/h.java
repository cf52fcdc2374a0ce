package b.c.b.a.b.a.d.d;

import android.content.Context;
import android.content.Intent;

import b.c.b.a.b.a.d.c_2;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the shrunk Google Play services sign-in helper (Play Games sign-in, not served by the registries):
 * there is no Google account service here, so nobody is ever signed in and every sign-in result is a failure with no
 * status message.
 */
public class h {

    /** The sign-in status code for a failed sign-in. */
    public static final int SIGN_IN_FAILED = 12500;

    /** getLastSignedInAccount: the signed-in account, never one here. */
    public static Object getLastSignedInAccount(Context context) {
        return null;
    }

    /** The intent of the sign-in screen, which belongs to the host (Play services): no app here answers it. */
    public static Intent getSignInIntent(Context context) {
        return new Intent(h.class.getName() + ".SIGN_IN");
    }

    /** getSignInResultFromIntent: always a failed sign-in. */
    public static c_2 a(Intent data) {
        return new c_2(new Status(SIGN_IN_FAILED, null));
    }
}
