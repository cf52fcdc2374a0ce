/*
 * One-shot observer that builds the activity's tabs from an emitted song list, keeps that list on
 * the activity, then detaches.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.List;

public class AssessmentTabsObserver implements Observer {

    public final ViewMusicAssessmentActivity activity;
    public final Boolean enabled;
    public final LiveData liveData;

    public AssessmentTabsObserver(ViewMusicAssessmentActivity activity, Boolean enabled, LiveData liveData) {
        this.activity = activity;
        this.enabled = enabled;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        List songList = (List) o;
        if(songList != null) {
            try {
                // populateTabs runs before the assignment, so activity.songList is only updated
                // when building the tabs does not throw IndexOutOfBoundsException.
                ViewMusicAssessmentActivity.populateTabs(activity, songList, enabled);
                activity.songList = songList;
            } catch (IndexOutOfBoundsException e) {
                // An index error is logged, not rethrown; a null list skips both steps, and in
                // every case the observer is removed below.
                DialogHelper.logError(e, DialogHelper.newBuilder("LearnActivity:initPageContent - "));
            }
        }

        liveData.removeObservers(activity);
    }
}
