/*
 * One-shot observer that passes a non-null list to LearnActivity.onListLoaded. Then, even for
 * null, it removes every observer the activity holds on data, so only the first delivery is
 * handled.
 */
package learn.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import java.util.List;

public class ListResultObserver implements Observer {
    private final LearnActivity activity;
    private final LiveData data;

    public ListResultObserver(LearnActivity activity, LiveData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onChanged(Object o) {
        List songs = (List) o;
        if (songs != null) {
            LearnActivity.onListLoaded(activity, songs);
        }
        data.removeObservers(activity);
    }
}
