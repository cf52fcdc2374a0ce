/*
 * Forwards a click on the recorded-music screen's action control to the static handleActionClick,
 * passing the activity so the handler can use its state.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedActionClickListener implements View.OnClickListener {
    private final ViewMyRecordedMidiMusicActivity activity;

    public RecordedActionClickListener(ViewMyRecordedMidiMusicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        ViewMyRecordedMidiMusicActivity.handleActionClick(activity);

    }

}
