/*
 * Leaves the recorded-music screen for the instruments screen to learn the current recording. It
 * closes the dialog, lets the activity prepare to leave, adds the song id and a return marker to
 * the given bundle, then navigates.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

public class RecordedLearnClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final Bundle bundle;
    public final ViewMyRecordedMidiMusicActivity activity;
    public RecordedLearnClickListener(ViewMyRecordedMidiMusicActivity activity, Dialog dialog, Bundle bundle)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        // prepareToLeave runs before the song id is read, so playingSongId is whatever value it
        // holds after that call.
        ViewMyRecordedMidiMusicActivity.prepareToLeave(activity);

        // The bundle passed to the constructor is changed in place, so its owner sees these keys
        // too, and any earlier values under the same keys are replaced.
        bundle.putInt("playingNowSongId", activity.playingSongId);

        bundle.putString("pageBackToFromIntent", "learnMyRecording");
        ActivityNavigator.navigateTo(activity, InstrumentsActivity.class, bundle);
    }
}
