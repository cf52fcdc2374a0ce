/*
 * One-shot observer for a dialog's song list. It drops repeated song ids, keeping the first entry
 * for each id in the original order, then hands the result to activity.midiDeviceHolder and
 * refreshes it. When the list is empty, it makes the dialog's empty-list label visible instead.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import app.data.dao.MusicCatalog;

import java.util.ArrayList;
import java.util.List;

public class UniqueSongsObserver implements Observer {
    private final LearnActivity activity;
    private final Dialog dialog;
    private final LiveData data;

    public UniqueSongsObserver(LearnActivity activity, Dialog dialog, LiveData data) {
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onChanged(Object o) {
        List<MusicCatalog.AssessmentItem> songs = (List<MusicCatalog.AssessmentItem>) o;
        if (!songs.isEmpty()) {
            List<MusicCatalog.AssessmentItem> items = new ArrayList<>();
            // existing records the ids already kept. For example, ids 3, 5, 3, 7 yield items for
            // 3, 5 and 7, and the second 3 is skipped.
            List<Integer> existing = new ArrayList<>();
            // keep only the first entry for each song id
            for (MusicCatalog.AssessmentItem currSong : songs) {
                if (existing.contains(currSong.id)) {
                    continue;
                }
                items.add(currSong);
                existing.add(currSong.id);
            }
            // The list is replaced whole rather than merged with earlier contents.
            activity.midiDeviceHolder.songs = items;
            activity.midiDeviceHolder.notifyDataSetChanged();
        } else {
            TextView text = dialog.findViewById(R.id.show_if_list_is_empty);
            text.setVisibility(View.VISIBLE);
        }
        // Every observer the activity holds on data is removed here, so the list is filled from
        // the first delivery only.
        data.removeObservers(activity);
    }
}
