/*
 * LiveData observer that fills the songs screen's tabs from the first non-null list it receives
 * and then stops observing. When the value is null, it shows an error snackbar instead.
 */
package app.song.listeners;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LiveData;

import app.dialogs.SnackbarHelper;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.List;

public class SongsLoadObserver implements Observer {
    private final SongsActivity activity;
    private final LiveData liveData;

    public SongsLoadObserver(SongsActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        List homeTabInfos = (List) o;
        if (homeTabInfos != null) {
            SongsActivity.populateTabs(activity, homeTabInfos);
            // Removal happens only on success. After a null value the observer stays attached, so
            // a later non-null list can still populate the tabs.
            liveData.removeObservers(activity);
            return;
        }
        String errorMsg = activity.getString(R.string.error_loading_songs_assessment);
        String action = activity.getString(R.string.action_ok);
        SnackbarHelper.showSnackbar(activity, activity.parentView, errorMsg, action, 0);

    }
}
