/*
 * Observer that sets AppUtils.midiSession from each Record emission and records in
 * AppPrefs.isNewRecord whether a stored record existed.
 */
package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.util.AppUtils;
import app.storage.entity.Record;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class UserObserver implements Observer<Record> {
    public final TilesActivity activity;

    public UserObserver(TilesActivity tilesActivity) {
        this.activity = tilesActivity;
    }

    @Override
    public void onChanged(Record midiSessionList) {
        if (midiSessionList != null) {
            // A stored record is used as it is and marked as not new.
            AppPrefs.isNewRecord = false;
            AppUtils.midiSession = midiSessionList;
        } else {
            // nothing stored yet: start a fresh record for this user and song
            AppPrefs.isNewRecord = true;
            // The new Record gets only the user and song ids from the activity, and all its other
            // fields keep their defaults.
            AppUtils.midiSession = new Record();
            AppUtils.midiSession.userId = activity.userId;
            AppUtils.midiSession.songId = activity.songId;
        }

    }
}
