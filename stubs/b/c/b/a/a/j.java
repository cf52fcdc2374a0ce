package b.c.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in for the shrunk name of Google Play services ads' InterstitialAd (not served by the registries): the
 * same never-loading ad as {@link InterstitialAd}, with the shrunk {@code c(listener)} = setAdListener.
 */
public class j extends InterstitialAd {

    public j(Context context) {
        super(context);
    }

    public void c(AdListener listener) {
        setAdListener(listener);
    }
}
