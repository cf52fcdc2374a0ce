/*
 * Observer that copies each User it receives into the static AppPrefs.user field, replacing the
 * previous value so the latest one can be read through AppPrefs.
 */
package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.user.model.User;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ProgressObserver implements Observer<User> {
    public final TilesActivity activity;

    public ProgressObserver(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(User user) {
        AppPrefs.user = user;
    }
}
