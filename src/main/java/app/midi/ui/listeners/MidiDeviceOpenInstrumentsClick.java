/*
 * Leaves the MIDI device screen for the instruments list. It closes the dialog and adds the
 * current song and the return page to the given bundle before navigating.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

public class MidiDeviceOpenInstrumentsClick implements View.OnClickListener {

    public final ViewMidiDeviceActivity activity;
    public final Dialog                 dialog;
    public final Bundle                 bundle;

    public MidiDeviceOpenInstrumentsClick(final ViewMidiDeviceActivity activity,
                                          final Dialog dialog,
                                          final Bundle bundle) {
        this.activity = activity;
        this.dialog   = dialog;
        this.bundle   = bundle;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // These extras tell the instruments screen which song was playing and to return to
        // "learnMidiDevice". The keys match the ones the assessment screen uses.
        bundle.putInt("playingNowSongId", activity.playingSongId);
        bundle.putString("pageBackToFromIntent", "learnMidiDevice");
        ActivityNavigator.navigateTo(activity, InstrumentsActivity.class, bundle);
    }
}
