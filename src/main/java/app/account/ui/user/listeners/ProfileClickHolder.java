/*
 * Keeps a reference to the profile activity and serves as the profile adapter's delete callback;
 * it declares no methods of its own.
 */
package app.account.ui.user.listeners;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

import app.results.adapter.ProfileAdapter;

public class ProfileClickHolder implements ProfileAdapter.ProfileDeleteCallback {
    public final ProfileActivity activity;

    public ProfileClickHolder(ProfileActivity activity) {
        this.activity = activity;
    }
}
