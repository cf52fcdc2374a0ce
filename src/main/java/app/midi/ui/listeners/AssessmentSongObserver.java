/*
 * Receives the song item loaded for the assessment screen and passes it both to
 * AppUtils.connectionCallback and to the activity through setSongItem.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.Observer;

import app.data.dao.MusicCatalog.AssessmentItem;
import app.helper.DialogHelper;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentSongObserver implements Observer<AssessmentItem> {

    public final ViewMusicAssessmentActivity activity;
    public AssessmentSongObserver(final ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final AssessmentItem songItem) {

        // An IndexOutOfBoundsException from either step is logged and swallowed, so a bad item
        // leaves the screen running without a song set.
        try {
            AppUtils.connectionCallback = songItem;
            ViewMusicAssessmentActivity.setSongItem(activity,songItem);
        } catch (final IndexOutOfBoundsException ex) {
            DialogHelper.logError(ex, DialogHelper.newBuilder("LearnActivity:initSongAndUserObjects - "));
        }
    }
}
