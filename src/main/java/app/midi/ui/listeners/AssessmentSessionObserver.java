/*
 * One-shot LiveData observer that fills the shared AppUtils.midiSession from a loaded Record. A
 * found record is reused and marked as not new, and a null result starts a fresh Record bound to
 * the activity's user and song. After the first delivery it detaches from the LiveData.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.prefs.AppPrefs;

import app.storage.entity.Record;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentSessionObserver implements Observer {

    public final ViewMusicAssessmentActivity activity;
    public final LiveData liveData;

    public AssessmentSessionObserver(ViewMusicAssessmentActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {

        Record record = (Record) o;
        if(record != null){
            AppPrefs.isNewRecord = false;
            AppUtils.midiSession = record;
        }
        else {
            // A null emission means no stored record, so a new one is built and tagged with userId
            // and playingSongId.
            AppPrefs.isNewRecord = true;
            AppUtils.midiSession = new Record();
            AppUtils.midiSession.userId = activity.userId;
            AppUtils.midiSession.songId = activity.playingSongId;
        }
        // Removes every observer this activity owns on the LiveData, so later emissions are not
        // handled again.
        liveData.removeObservers(activity);
    }
}
