/*
 * Dialog confirmation that deletes one recording by id, first from the adapter's list and then
 * through the view model, refreshes the list, and shows the empty message once nothing remains.
 */
package app.ui.midilist;

import android.content.DialogInterface;
import android.view.View;

import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicDeleteListener implements DialogInterface.OnClickListener {
    public final ListMyRecordedMidiMusicActivity activity;
    public final SongEvent event;

    public RecordedMusicDeleteListener(ListMyRecordedMidiMusicActivity activity, SongEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recordingAdapter.removeRecording(event.id);
        activity.sheetMusicViewModel.deleteRecording(event.id);
        activity.recordingAdapter.notifyDataSetChanged();
        // Checked after notifyDataSetChanged, so the count reflects the removal; deleting the only
        // recording gives 0 and reveals the message.
        if (activity.recordingAdapter.getItemCount() == 0) {
            activity.emptyMessage.setVisibility(View.VISIBLE);
        }
    }
}
