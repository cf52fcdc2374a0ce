/*
 * Takes one recordings list from LiveData and shows it in the dialog. A non-empty list replaces
 * the adapter's data and refreshes it, and an empty list reveals the dialog's empty-state text. A
 * null value changes nothing. In every case it then removes every observer the activity holds on
 * that LiveData, so later updates are ignored.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LiveData;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import java.util.List;

public class MidiDeviceListObserver implements Observer {
    public final ViewMidiDeviceActivity activity;
    public final Dialog dialog;
    public final LiveData liveData;

    public MidiDeviceListObserver(ViewMidiDeviceActivity activity, Dialog dialog, LiveData liveData) {
        this.activity = activity;
        this.dialog = dialog;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        // Because the Observer type is raw, the value arrives as Object and is cast here without a
        // type check.
        List<SongEvent> updateRecordings = (List<SongEvent>) o;
        if(updateRecordings != null ) {
            if (!updateRecordings.isEmpty()) {
                RecordingAdapter adapter = activity.deviceConnectionHelper;
                adapter.recordings = updateRecordings;
                adapter.notifyDataSetChanged();
            } else {
                TextView noRecordingText = dialog.findViewById(R.id.show_if_list_is_empty);
                noRecordingText.setVisibility(View.VISIBLE);
            }
        }
        liveData.removeObservers(activity);
    }
}
