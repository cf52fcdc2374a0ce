/*
 * One-shot observer that stores the id of the emitted song under "mostRecSongIdLoc" in preferences
 * and then detaches from its LiveData.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.prefs.AppPrefs;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import app.storage.entity.Song;
import app.helper.DialogHelper;

public class MostRecentSongObserver implements Observer {

    public final Activity activity;
    public final LiveData liveData;
    public final LifecycleOwner lifecycleOwner;

    @Override
    public void onChanged(Object o) {
        Song song = (Song) o;
        try {
            if (song != null) {
                int songId = song.id;
                AppPrefs.putInt(this.activity.getApplicationContext(), "mostRecSongIdLoc", songId);
            }
            // Runs even for a null song, so the first emission always ends observation.
            // removeObservers drops every observer this owner has on that LiveData, not only this
            // one.
            this.liveData.removeObservers(this.lifecycleOwner);
        }
        catch (IndexOutOfBoundsException e) {
            DialogHelper.logError(e, DialogHelper.newBuilder("initInstrumentsFromDb - "));
        }
    }
    public MostRecentSongObserver(OngoingUpdateLoader ongoingUpdateLoader, Activity activity, LiveData liveData, LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        this.liveData = liveData;
        this.lifecycleOwner = lifecycleOwner;
    }
}
