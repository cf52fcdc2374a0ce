/*
 * One-time observer for the recordings LiveData: on the first value it receives, it fills the
 * activity's RecordingAdapter or shows the dialog's empty-list message, then stops observing.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import java.util.List;

public class RecordingsLoadObserver implements Observer {
    public final PianoActivity activity;
    public final Dialog dialog;
    public final LiveData recordings;

    public RecordingsLoadObserver(PianoActivity activity, Dialog dialog, LiveData recordings) {
        this.activity = activity;
        this.dialog = dialog;
        this.recordings = recordings;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onChanged(Object o) {
        // The raw Observer type hands over an Object, so the list is cast unchecked; a value that
        // is not a List would throw ClassCastException here.
        List<SongEvent> songEvents = (List<SongEvent>) o;
        // A null value changes nothing on screen but still ends the observation below.
        if (songEvents != null) {
            if (!songEvents.isEmpty()) {
                RecordingAdapter adapter = activity.unusedKeyData;
                adapter.recordings = songEvents;
                adapter.notifyDataSetChanged();
            } else {
                final TextView msgView = dialog.findViewById(R.id.show_if_list_is_empty);
                msgView.setVisibility(View.VISIBLE);
            }
        }
        // removeObservers(activity) drops every observer this LiveData has for that owner, not
        // only this one, so later changes no longer reach the dialog.
        recordings.removeObservers(activity);
    }
}
