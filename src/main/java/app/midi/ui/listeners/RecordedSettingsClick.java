/*
 * Opens the device dialog of the recorded-music playback controller, with arguments true and
 * false, when settings is clicked.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedSettingsClick implements View.OnClickListener {

    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedSettingsClick(final ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.playbackController.showDeviceDialog(true, false);
    }

}
