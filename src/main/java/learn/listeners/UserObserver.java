/*
 * Stores the first delivered value as the static AppPrefs.user. It then removes the activity's
 * observers on that LiveData, so later changes do not replace the user.
 */
package learn.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.prefs.AppPrefs;
import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class UserObserver implements Observer {
    @Override
    public void onChanged(Object object) {
        AppPrefs.user = (User)object;
        liveData.removeObservers(activity);
    }

    public final LearnActivity activity;
    public final LiveData liveData;

    public UserObserver(LearnActivity learnActivityLive, LiveData liveData) {
        activity = learnActivityLive;
        this.liveData = liveData;
    }
}
