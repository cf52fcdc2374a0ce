/*
 * Keeps a reference to the profile activity and serves as the profile adapter's item callback; it
 * declares no methods of its own.
 */
package app.account.ui.user.listeners;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

import app.results.adapter.ProfileAdapter;

public class ProfileDataHolder implements ProfileAdapter.ProfileItemCallback {
    public final ProfileActivity activity;

    public ProfileDataHolder(ProfileActivity activity) {
        this.activity = activity;
    }
}
