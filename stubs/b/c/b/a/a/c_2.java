package b.c.b.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the shrunk name of Google Play services ads' AdListener (not served by the registries). The app's
 * ad callbacks extend it and override the shrunk names: {@code c(k)} = onAdFailedToLoad, {@code a()} =
 * onAdClosed; {@code d e f g l} are the other callbacks, which are never called here since no ad ever loads.
 */
public abstract class c_2 extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        c(error);
    }

    /** onAdClosed. */
    public void a() {
    }

    /** onAdFailedToLoad. */
    public void c(k error) {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void l() {
    }
}
