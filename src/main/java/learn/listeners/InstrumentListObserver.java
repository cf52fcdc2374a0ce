/*
 * One-shot observer for the recordings shown in a dialog. A non-empty list replaces
 * activity.adsHelper.recordings and refreshes the list. An empty list makes the dialog's
 * empty-list label visible. A null value changes nothing on screen.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import app.model.SongEvent;

import java.util.List;

public class InstrumentListObserver implements Observer {
    private final LearnActivity activity;
    private final Dialog dialog;
    private final LiveData data;

    public InstrumentListObserver(LearnActivity activity, Dialog dialog, LiveData data) {
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onChanged(Object o) {
        List<SongEvent> songs = (List<SongEvent>) o;
        if (songs != null) {
            if (!songs.isEmpty()) {
                activity.adsHelper.recordings = songs;
                activity.adsHelper.notifyDataSetChanged();
            } else {
                // The dialog's layout must contain show_if_list_is_empty. Otherwise findViewById
                // returns null and setVisibility throws.
                TextView text = dialog.findViewById(R.id.show_if_list_is_empty);
                text.setVisibility(View.VISIBLE);
            }
        }
        // removeObservers drops every observer tied to the activity, so later changes to data are
        // not shown.
        data.removeObservers(activity);
    }
}
