package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Play services ads' banner AdView (not served by the registries): an empty frame inflated
 * from the layouts; nothing ever loads into it.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads no ad: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** The shrunk name of {@link #loadAd(AdRequest)}. */
    public void a(AdRequest request) {
        loadAd(request);
    }
}
