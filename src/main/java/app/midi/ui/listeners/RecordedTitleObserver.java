/*
 * Observer for a User: stores each non-null value in AppPrefs.user and, when its name is not
 * empty, sets the title to recordingLabel, authorLabel and the name joined by single spaces.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.Observer;
import app.prefs.AppPrefs;
import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedTitleObserver implements Observer {
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedTitleObserver(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        User user = (User) o;
        // A null value leaves both AppPrefs.user and the title unchanged.
        if (user == null) {
            return;
        }
        AppPrefs.user = user;
        String title = user.name;
        // An empty name still updates AppPrefs.user but keeps the previous title.
        if (!title.isEmpty()) {
            activity.titleView.setText(activity.recordingLabel + " " + activity.authorLabel + " " + title);
        }
    }
}
