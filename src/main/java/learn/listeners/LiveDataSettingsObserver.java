/*
 * Sets up the session record for the current song from the first value the LiveData delivers. A
 * delivered record becomes AppUtils.midiSession. A null value creates a new Record with the
 * activity's level and songId and marks it as new in AppPrefs.
 */
package learn.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.prefs.AppPrefs;
import app.storage.entity.Record;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class LiveDataSettingsObserver implements Observer {

    @Override
    public void onChanged(Object object) {
        Record sessionLog = (Record) object;
        if(sessionLog!=null) {
            AppPrefs.isNewRecord=false;
            AppUtils.midiSession=sessionLog;
        }else{
            AppPrefs.isNewRecord=true;
            AppUtils.midiSession=new Record();
            AppUtils.midiSession.userId=activity.level;
            AppUtils.midiSession.songId=activity.songId;
        }
        // All observers tied to the activity are removed after the first value, so later changes
        // cannot overwrite the session.
        liveData.removeObservers(activity);
    }
    public final LearnActivity activity;
    public final LiveData liveData;

    public LiveDataSettingsObserver(LearnActivity learnActivity, LiveData liveData) {
        activity = learnActivity;
        this.liveData = liveData;
    }
}
