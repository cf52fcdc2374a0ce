/*
 * Acts as a one-shot observer of the recordings list for the assessment screen's dialog. A
 * non-empty list replaces the adapter's recordings and redraws them; an empty one reveals the
 * dialog's empty-list message. Then every observer the activity holds on that LiveData is removed.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.List;

public class MusicListObserver implements Observer<List<SongEvent>> {
    private final ViewMusicAssessmentActivity activity;
    private final Dialog dialog;
    private final LiveData data;

    public MusicListObserver(ViewMusicAssessmentActivity activity, Dialog dialog, LiveData data){
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
    }


        @Override
        public void onChanged(List<SongEvent> fileEvents) {
            // A null list changes nothing on screen but still reaches the removal below.
            if(fileEvents!= null){
                if(!fileEvents.isEmpty()) {
                    activity.recordingAdapter.recordings = fileEvents;

                    activity.recordingAdapter.notifyDataSetChanged();
                }else {
                    // The empty-list text is looked up in the dialog, not the activity, because it
                    // belongs to the dialog's layout.
                    TextView empty = (TextView) dialog.findViewById(R.id.show_if_list_is_empty);
                    empty.setVisibility(View.VISIBLE);
                }
            }
            // Removes all observers this activity has on the LiveData, so only the first delivered
            // value reaches the dialog and later changes are ignored.
            data.removeObservers(activity);
        }

}
