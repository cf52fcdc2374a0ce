package com.jalsanix.piano_tiles_and_learn.ui.learn;

import android.app.Activity;

import app.midi.connect.MidiDeviceListController;
import app.midi.synth.MidiPlayer;

/**
 * The learn page's MIDI keyboard connection: its button opens the device dialog (receive from a keyboard, or show
 * the available devices).
 */
public class LearnMidiConnection extends MidiDeviceListController {

    public LearnMidiConnection(Activity activity, MidiPlayer session, boolean autoConnect) {
        super(activity, session, autoConnect);
    }

    /**
     * Despite its name, every call opens the device dialog; both flags go on to showDeviceDialog
     * unchanged.
     */
    public void setVisible(boolean receiveOnly, boolean showAvailable) {
        showDeviceDialog(receiveOnly, showAvailable);
    }
}
