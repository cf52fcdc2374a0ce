/*
 * View click handler on the profile screen that opens the songs screen through the shared
 * navigator with an empty Bundle. It behaves the same as the other two OpenSongsFromProfile
 * listeners.
 */
package app.account.ui.user.listeners;

import android.os.Bundle;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import app.dialogs.ActivityNavigator;

public class OpenSongsFromProfileListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public OpenSongsFromProfileListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.navigate(activity,
                SongsActivity.class,
                new Bundle());
    }
}
