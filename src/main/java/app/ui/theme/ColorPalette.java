/*
 * Holds a mutable public static key string, and runs six Color.argb calls in a static initializer
 * when the class first loads.
 */
package app.ui.theme;

import android.graphics.Color;

public class ColorPalette {

    public static String adsServedKey = "adsServedIfNeeded";

    static {
        Color.argb(255, 255, 255, 255);
        Color.argb(255, 200, 200, 200);
        Color.argb(255, 0, 0, 0);
        Color.argb(255, 0, 0, 0);
        Color.argb(255, 200, 200, 200);
        Color.argb(0, 0, 0, 0);
    }
}
