/*
 * One-shot observer for a song's note list. When a non-null list arrives, it builds the page
 * through initPageContent with the stored flag, then saves the list on the activity.
 */
package learn.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import java.util.List;

public class InitPageObserver implements Observer {
    private final LearnActivity activity;
    private final Boolean flag;
    private final LiveData data;

    public InitPageObserver(LearnActivity activity, Boolean flag, LiveData data) {
        this.activity = activity;
        this.flag = flag;
        this.data = data;
    }

    @Override
    public void onChanged(Object o) {
        List songNotes = (List) o;
        if (songNotes != null) {
            try {
                LearnActivity.initPageContent(activity, songNotes, flag);
                // songNotes is set only after initPageContent succeeds. If an
                // IndexOutOfBoundsException is thrown, the previous value stays in place and the
                // error is only logged.
                activity.songNotes = songNotes;
            } catch (IndexOutOfBoundsException e) {
                DialogHelper.logError(e, DialogHelper.newBuilder("LearnActivity:initPageContent - "));
            }
        }

        // This runs even for a null value, so every observer the activity holds on data is removed
        // after the first delivery.
        data.removeObservers(activity);
    }
}
