/*
 * Exercises MidiDeviceServiceIO, the service other MIDI apps reach, with the device screen open.
 * One test sends a note-on to the service's single input port and follows it to the log, the key
 * view and MidiDriver. The other checks that the service and the screen share one port connection
 * object, and that device status changes open and close its input port.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiReceiver;

import com.jalsanix.base_midi_library.service.MidiDeviceServiceIO;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.ui.touch.KeyViewManager;
import app.util.AppUtils;
import host.midi.VirtualMidiService;

/** The app as a MIDI device (MidiDeviceServiceIO): what another MIDI app sends to it. */
@RunWith(RobolectricTestRunner.class)
public class MidiServiceTest {

    @Before
    public void fresh() {
        MidiDeviceTest.resetAll();
    }

    @After
    public void done() {
        MidiDeviceTest.tearDownAll();
    }

    /**
     * Scans every captured log message for the text, skipping null messages and ignoring tag and
     * level.
     */
    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNoteSentToTheAppsMidiDeviceIsLoggedAndPlaysOnTheDeviceScreen() throws Exception {
        ViewMidiDeviceActivity screen = MidiDeviceTest.openDeviceScreenFromHome();
        MidiDeviceServiceIO service = Robolectric.setupService(MidiDeviceServiceIO.class);
        MidiReceiver[] ports = service.onGetInputPortReceivers();
        assertEquals(1, ports.length);

        MidiDriver.reset();
        // 0x90 0x3C 0x64 is a note-on for C4 at velocity 0x64, sent straight to the receiver
        // without any client connected.
        ports[0].send(new byte[]{(byte) 0x90, 0x3C, 0x64}, 0, 3);
        PianoTest.idle(100);
        assertTrue(logged("testMDS msg received"));
        assertTrue(logged("testMDS msgreceived"));
        // The note lights white key 24 and reaches the driver as 90 3C 58, whose velocity byte
        // differs from the 0x64 that was sent.
        assertEquals(MidiDeviceTest.PRESSED_WHITE, PianoTest.pressedColor(KeyViewManager.whiteKeyViews.get(24)));
        assertEquals(List.of("90 3C 58"), PianoTest.written());
    }

    @Test
    public void aClientOpeningTheInputPortOpensTheMissingPortsAndClosingClosesThem() {
        ViewMidiDeviceActivity screen = MidiDeviceTest.openDeviceScreenFromHome();
        MidiDeviceTest.connect(screen, R.id.connect_input_port);
        MidiDeviceServiceIO service = Robolectric.setupService(MidiDeviceServiceIO.class);
        // Reference equality: once the screen has connected, the service holds the very same
        // connection object as the screen.
        assertTrue(service.midiDeviceHandler == screen.midiController.connection.portConnection);
        assertNull(service.midiDeviceHandler.inputPort);
        assertNotNull(service.midiDeviceHandler.outputPort);

        // A status with input port 0 open makes the service open the input port that was still
        // null. A status with it closed clears inputPortOpen and leaves the keyboard with no
        // output receivers.
        service.onDeviceStatusChanged(new MidiDeviceStatus(VirtualMidiService.keyboard().info,
                new boolean[]{true}, new int[]{0}));
        assertTrue(service.inputPortOpen);
        assertNotNull(service.midiDeviceHandler.inputPort);

        service.onDeviceStatusChanged(new MidiDeviceStatus(VirtualMidiService.keyboard().info,
                new boolean[]{false}, new int[]{0}));
        assertFalse(service.inputPortOpen);
        assertTrue(VirtualMidiService.keyboard().outputReceivers.isEmpty());
    }
}
