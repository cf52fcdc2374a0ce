/*
 * Listens for MIDI messages passed on by MidiPortReceiver and, for each message received, reports
 * one fixed text through SnackbarHelper.logError.
 */
package app.midi.logging;

import app.dialogs.SnackbarHelper;
import app.midi.receiver.MidiPortReceiver;

import com.jalsanix.base_midi_library.service.MidiDeviceServiceIO;

public class MidiMessageLogger implements MidiPortReceiver.MessageListener {
    public MidiMessageLogger(MidiDeviceServiceIO deviceService) {

    }

    @Override
    public void onMessage(byte[] msg, int offset, int count, long timestamp) {
        SnackbarHelper.logError("testMDS msg " + "received onCreate: ");
    }
}
