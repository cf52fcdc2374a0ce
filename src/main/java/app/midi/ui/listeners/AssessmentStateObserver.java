/*
 * One-shot observer that stores the emitted User in the static AppPrefs.user and then detaches
 * from the LiveData for this activity.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.user.model.User;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentStateObserver implements Observer {

    public final ViewMusicAssessmentActivity activity;
    public final LiveData liveData;

    public AssessmentStateObserver(ViewMusicAssessmentActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {

        User user = (User) o;
        // A null emission is stored as is, which clears AppPrefs.user.
        AppPrefs.user = user;
        liveData.removeObservers(activity);
    }
}
