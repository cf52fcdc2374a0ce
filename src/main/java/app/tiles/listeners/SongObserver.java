/*
 * Takes each AssessmentItem emission and stores it in the static AppUtils.connectionCallback. It
 * then shows the item's t field and artist name as the activity title, and saves its leaderboardL
 * value under the currLbId preference.
 */
package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.helper.DialogHelper;
import app.util.AppUtils;
import app.data.dao.MusicCatalog.AssessmentItem;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class SongObserver implements Observer<AssessmentItem> {
    public final TilesActivity activity;

    public SongObserver(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AssessmentItem connectionLiveObject) {
        try {
            AppUtils.connectionCallback = connectionLiveObject;
            // This reads back through the static field that was just assigned, so the title always
            // matches the stored item.
            activity.titleText.setText(AppUtils.connectionCallback.t + " - " + AppUtils.connectionCallback.artistName);
            AppPrefs.putString(activity.getApplicationContext(), "currLbId", connectionLiveObject.leaderboardL);
        }catch (IndexOutOfBoundsException e) {
            String errString = "LearnActivity:initSongAndUserObjects - ";
            DialogHelper.logError(e, DialogHelper.newBuilder(errString));
        }
    }
}
