/*
 * Click handler that delegates to the static ViewMyRecordedMidiMusicActivity.onActionClick with
 * the stored activity, passing no data from the click.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedActionListener implements View.OnClickListener {
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedActionListener(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewMyRecordedMidiMusicActivity.onActionClick(activity);
    }
}
