/*
 * Click handler that forwards any click of its view to the recorded music activity's static
 * onBackClicked, passing the activity; the view itself is ignored.
 */
package app.ui.midilist;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicClickListener implements View.OnClickListener {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicClickListener(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListMyRecordedMidiMusicActivity.onBackClicked(activity);
    }
}
