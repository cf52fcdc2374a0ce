package b.c.b.a.b.a.d;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the shrunk name of Google Play services' GoogleSignInResult (Play Games sign-in, not served by the
 * registries): field {@code b} is the result's status.
 */
public class c_2 {

    public final Status b;

    public c_2(Status status) {
        this.b = status;
    }
}
