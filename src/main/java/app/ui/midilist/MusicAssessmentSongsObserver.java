/*
 * Delivers the assessment progress records to the activity's tabs and then stops observing; a null
 * result instead shows a snackbar error with an OK action.
 */
package app.ui.midilist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.data.dao.MusicCatalog;
import app.dialogs.SnackbarHelper;
import app.storage.entity.ProgressRecord;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;

import java.util.List;

public class MusicAssessmentSongsObserver implements Observer {
    public final ListMusicAssessmentActivity activity;
    /**
     * The LiveData this observer was registered on, kept so onChanged can detach the activity's
     * observers from it.
     */
    public final LiveData liveData;

    public MusicAssessmentSongsObserver(ListMusicAssessmentActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        List<ProgressRecord> list = (List<ProgressRecord>) o;
        if(list!=null) {
            ListMusicAssessmentActivity.populateTabs(activity,list);
            // Removing after populateTabs fills the tabs once; the null branch keeps observing, so
            // a later non-null value can still fill them.
            liveData.removeObservers(activity);
        } else {
            SnackbarHelper.showSnackbar(
                    activity,
                    activity.parentView,
                    activity.getString(R.string.error_loading_songs_assessment),
                    activity.getString(R.string.action_ok),
                    0
            );
        }
    }
}
