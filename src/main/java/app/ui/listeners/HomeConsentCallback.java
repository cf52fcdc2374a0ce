/*
 * Holds the home activity for a callback of type e.c_2 and declares no methods of its own.
 */
package app.ui.listeners;

import b.c.b.b.e0.e;

import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

public class HomeConsentCallback implements e.c_2 {
    public final HomeActivity activity;

    public HomeConsentCallback(HomeActivity activity) {
        this.activity = activity;
    }
}
