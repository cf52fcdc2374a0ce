/*
 * Checks the MIDI device screen end to end against the host's virtual MIDI service and its
 * keyboard. It covers listing devices, reacting when the keyboard is plugged in or out, echoing
 * what the keyboard plays onto the keys and the synthesizer, and sending touched keys back to it.
 * Every test starts through resetAll, which wipes the databases, the MidiDriver message log, the
 * virtual service and the touch handler's static flags, and ends through tearDownAll. The helpers
 * are meant to be called in order: openDeviceScreenFromHome, then openDeviceDialog, then connect,
 * which clicks a port button in that dialog and waits 3.5 s of looper time. Messages are compared
 * as hex strings that PianoTest.hex builds over MidiDriver.written or the keyboard's received
 * list.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.midi.MidiDeviceInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;
import app.ui.touch.SequenceTouchHandler;
import app.util.AppUtils;
import host.midi.VirtualKeyboard;
import host.midi.VirtualMidiService;

/**
 * The MIDI device screen (Home → MIDI device) with the host's virtual keyboard: the device list, receiving what the
 * keyboard plays, sending it the touched keys, a keyboard plugged in or out.
 */
@RunWith(RobolectricTestRunner.class)
public class MidiDeviceTest {

    /**
     * ARGB color that a white key's background takes while it is pressed, compared through
     * PianoTest.pressedColor.
     */
    static final int PRESSED_WHITE = 0xFFBBDEFB;

    /** Each test starts clean: the shipped databases, no synthesizer messages, a fresh virtual MIDI system. */
    static void resetAll() {
        // Static fields outlive a test in the same JVM, so each is put back here. Without this, a
        // previous test's released keys or touch flags would still be set when the next test
        // touches a key.
        PianoTest.resetDatabases();
        MidiDriver.reset();
        VirtualMidiService.reset();
        // Forced to false so every test runs with the same online flag.
        AppUtils.isOnline = false;
        SequenceTouchHandler.releasedKeys.clear();
        SequenceTouchHandler.touchActive = false;
        SequenceTouchHandler.touchReleased = false;
    }

    /**
     * Runs after each test: the virtual service is reset again and the static MidiPortReceiver
     * listener is cleared, so the next test holds no reference to this test's screen.
     */
    static void tearDownAll() {
        VirtualMidiService.reset();
        app.midi.receiver.MidiPortReceiver.listener = null;
    }

    @Before
    public void fresh() {
        resetAll();
    }

    @After
    public void done() {
        tearDownAll();
    }

    /** Opens the device screen from its home tile and waits until it is set up and its keys are measured. */
    static ViewMidiDeviceActivity openDeviceScreenFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.page_recyclerview);
        // The home list must be measured and laid out before findViewHolderForAdapterPosition can
        // return a holder; without a layout it returns null.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        // Position 2 of the home tiles is the MIDI device entry, whereas PianoTest opens position
        // 0 for the piano.
        tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.grand_layout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewMidiDeviceActivity.class.getName(), intent.getComponent().getClassName());
        ViewMidiDeviceActivity screen = Robolectric.buildActivity(ViewMidiDeviceActivity.class, intent).setup().get();
        // 3.5 s of looper time lets the screen's delayed setup run before any key is touched.
        PianoTest.idle(3500);
        return screen;
    }

    /** The MIDI button's dialog, its device list laid out. */
    static Dialog openDeviceDialog(ViewMidiDeviceActivity screen) {
        screen.findViewById(R.id.connect_to_midi_device).performClick();
        // The click has just shown the device dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.page_title_midi_devices_list),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.page_recyclerview);
        // Same layout step as for the home tiles: the device rows exist only after layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return dialog;
    }

    /** Picks the keyboard in the dialog by its receive or send button and waits for the connection (3 s). */
    static void connect(ViewMidiDeviceActivity screen, int portButton) {
        Dialog dialog = openDeviceDialog(screen);
        RecyclerView list = dialog.findViewById(R.id.page_recyclerview);
        // Row 0 is the virtual keyboard, the only device the list shows in these tests.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(portButton).performClick();
        // The dialog must already be closed by the click itself, before any waiting.
        assertFalse(dialog.isShowing());
        PianoTest.idle(3500);
    }

    static void touchKey(ViewMidiDeviceActivity screen, View key) {
        int[] top = new int[2];
        // getLocationOnScreen fills x then y, so top[1] is the container's top edge in screen
        // coordinates.
        screen.playerContainer.getLocationOnScreen(top);
        // 5 px above the container's bottom, the same height PianoTest.touchKey uses for white
        // keys.
        int y = top[1] + screen.playerContainer.getHeight() - 5;
        long now = SystemClock.uptimeMillis();
        // Down at now and up 100 ms later at the same point, x being 10 in the key's own
        // coordinates.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
        // The note-off is written only after looper time passes, as PianoTest shows, so 400 ms are
        // idled before callers read the messages.
        PianoTest.idle(400);
    }

    static List<String> playedNotes(ViewMidiDeviceActivity screen) {
        // Each child of the played-tiles strip is a TextView holding a note name such as "C4",
        // read in child order.
        LinearLayout strip = screen.findViewById(R.id.container_played_tiles);
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            notes.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return notes;
    }

    @Test
    public void theDeviceDialogListsTheKeyboardAndSaysSoWhenNoneIsConnected() throws Exception {
        // a test device beside the keyboard, which the list leaves out
        Bundle testDevice = new Bundle();
        // An extra virtual device with its own manufacturer; the item count of 1 below shows that
        // the list leaves it out and shows only the keyboard.
        testDevice.putString(MidiDeviceInfo.PROPERTY_MANUFACTURER, "SyntaxiaTestingDevice");
        VirtualMidiService.get().registerDeviceServer(null, 1, 1, new String[] {"in"}, new String[] {"out"}, testDevice,
                MidiDeviceInfo.TYPE_VIRTUAL, MidiDeviceInfo.PROTOCOL_UNKNOWN);
        ViewMidiDeviceActivity screen = openDeviceScreenFromHome();
        Dialog dialog = openDeviceDialog(screen);
        RecyclerView list = dialog.findViewById(R.id.page_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(VirtualKeyboard.NAME, ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals(VirtualKeyboard.PRODUCT, ((TextView) row.findViewById(R.id.device_product)).getText().toString());
        assertEquals("by " + VirtualKeyboard.MANUFACTURER,
                ((TextView) row.findViewById(R.id.device_manufacturer)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.connect_input_port).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.connect_output_port).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.show_if_list_is_empty).getVisibility());
        // The screen saves how many devices it lists. The default of 0 makes a missing value fail
        // the check.
        assertEquals(1, AppPrefs.getInt(screen, "currentNoOfMidiDevices", 0));
        dialog.findViewById(R.id.dialog_btn_close).performClick();
        assertFalse(dialog.isShowing());

        // Unplugging while the screen is open shows a disconnection text with product and
        // manufacturer, and drops the saved count to 0. The default of 1 on the next check makes a
        // missing value fail.
        VirtualMidiService.get().unplug();
        PianoTest.idle(200);
        assertTrue(PianoTest.showsText(screen.getWindow().getDecorView(),
                "A device has been disconnected: " + VirtualKeyboard.PRODUCT + " (" + VirtualKeyboard.MANUFACTURER + ")"));
        assertEquals(0, AppPrefs.getInt(screen, "currentNoOfMidiDevices", 1));

        // A dialog opened after the unplug has no rows and shows the empty-list text instead.
        dialog = openDeviceDialog(screen);
        list = dialog.findViewById(R.id.page_recyclerview);
        assertEquals(0, list.getAdapter().getItemCount());
        TextView empty = dialog.findViewById(R.id.show_if_list_is_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(screen.getString(R.string.midi_no_devices), empty.getText().toString());

        // Plugging back in while the dialog is still open: the same adapter now counts 1 without
        // the dialog being reopened.
        VirtualMidiService.get().plug();
        PianoTest.idle(200);
        assertTrue(PianoTest.showsText(screen.getWindow().getDecorView(),
                "A new device is detected: " + VirtualKeyboard.PRODUCT + " (" + VirtualKeyboard.MANUFACTURER + ")"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theKeyboardPlaysOnTheScreenAndTheTouchedKeysAreSentToIt() throws Exception {
        ViewMidiDeviceActivity screen = openDeviceScreenFromHome();
        VirtualKeyboard keyboard = VirtualMidiService.keyboard();
        // Connecting the receive port attaches one receiver to the keyboard's output, so the
        // screen hears what the keyboard plays.
        connect(screen, R.id.connect_input_port);
        assertEquals(1, keyboard.outputReceivers.size());

        // whiteKeyViews index 24 is C4, the key PianoTest finds labelled "C4". Its released color
        // is kept for comparison after the note-off.
        View c4 = KeyViewManager.whiteKeyViews.get(24);
        int released = PianoTest.pressedColor(c4);
        MidiDriver.reset();
        // Note-on for note 3C (60, middle C) at velocity 64 hex. The synthesizer receives 90 3C
        // 58, with velocity 58 instead of the keyboard's 64, the key shows the pressed color, and
        // "C4" joins the strip.
        keyboard.play(0x90, 0x3C, 0x64);
        PianoTest.idle(100);
        assertEquals(PRESSED_WHITE, PianoTest.pressedColor(KeyViewManager.whiteKeyViews.get(24)));
        assertEquals(List.of("90 3C 58"), PianoTest.written());
        assertEquals(List.of("C4"), playedNotes(screen));

        // The note-off arrives with velocity 40 hex, is also written with 58, and the key returns
        // to its released color.
        keyboard.play(0x80, 0x3C, 0x40);
        PianoTest.idle(100);
        assertEquals(released, PianoTest.pressedColor(KeyViewManager.whiteKeyViews.get(24)));
        assertEquals(List.of("90 3C 58", "80 3C 58"), PianoTest.written());

        // A program change to 13 hex (19, the organ in PianoTest) is checked without any idle, so
        // it is already written when play returns.
        keyboard.play(0xC0, 0x13);
        assertEquals(List.of("90 3C 58", "80 3C 58", "C0 13"), PianoTest.written());

        // on channel 2, a release sent as a note-on of velocity 0; a one-byte clock; the sustain pedal; the volume knob
        MidiDriver.reset();
        keyboard.play(0x91, 0x3C, 0x64);
        PianoTest.idle(100);
        keyboard.play(0x91, 0x3C, 0x00);
        keyboard.play(0xF8);
        keyboard.play(0xB0, 0x40, 0x7F);
        keyboard.play(0xB0, 0x07, 0x58);
        PianoTest.idle(100);
        assertEquals(released, PianoTest.pressedColor(KeyViewManager.whiteKeyViews.get(24)));
        // Trace of the five messages: the channel-2 note-on is written as 90 3C 58 on channel 1,
        // and the velocity-0 note-on becomes the note-off 80 3C 58. The clock and the sustain
        // pedal write nothing, the volume knob passes as B0 07 58, and the key ends released.
        assertEquals(List.of("90 3C 58", "80 3C 58", "B0 07 58"), PianoTest.written());

        // Connecting the send port detaches the screen from the keyboard's output (0 receivers)
        // and saves the send-only play mode.
        connect(screen, R.id.connect_output_port);
        assertEquals(0, keyboard.outputReceivers.size());
        assertEquals("currentMidiSendsOnly", AppPrefs.getString(screen, "currentMidiPlayMode", ""));
        MidiDriver.reset();
        // In send-only mode a touched C4 reaches the keyboard as note-on and note-off at velocity
        // 58, and the local synthesizer log stays empty.
        touchKey(screen, KeyViewManager.whiteKeyViews.get(24));
        assertEquals(List.of("90 3C 58", "80 3C 58"), PianoTest.hex(keyboard.received));
        assertTrue(PianoTest.written().isEmpty());
    }

    @Test
    public void thePianosMidiButtonSendsTheTouchedKeysToTheKeyboardOnly() {
        com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity piano = PianoTest.openPianoFromHome();
        piano.findViewById(R.id.connect_to_midi_device).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.page_recyclerview);
        // The piano's device list needs the same measure and layout before its rows exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // From the piano the receive button is hidden, so only sending can be chosen.
        assertEquals(View.GONE, row.findViewById(R.id.connect_input_port).getVisibility());
        row.findViewById(R.id.connect_output_port).performClick();
        assertFalse(dialog.isShowing());
        PianoTest.idle(3500);
        assertEquals("currentMidiSendsOnly", AppPrefs.getString(piano, "currentMidiPlayMode", ""));

        MidiDriver.reset();
        PianoTest.touchKey(piano, KeyViewManager.whiteKeyViews.get(24), false);
        PianoTest.idle(400);
        // The piano sends a touched C4 to the keyboard exactly as the device screen does, and
        // plays nothing locally.
        assertEquals(List.of("90 3C 58", "80 3C 58"), PianoTest.hex(VirtualMidiService.keyboard().received));
        assertTrue(PianoTest.written().isEmpty());
    }

    @Test
    public void aKeyboardPulledOutBeforeTheConnectionIsReportedAndNothingIsOpened() throws Exception {
        ViewMidiDeviceActivity screen = openDeviceScreenFromHome();
        Dialog dialog = openDeviceDialog(screen);
        RecyclerView list = dialog.findViewById(R.id.page_recyclerview);
        // The receive button is clicked and the keyboard is unplugged at once, before the 3.5 s
        // the connection is given.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.connect_input_port).performClick();
        VirtualMidiService.get().unplug();
        PianoTest.idle(3500);
        assertTrue(PianoTest.showsText(screen.getWindow().getDecorView(), "Unable to connect to the Midi device"));
        // The failed connection leaves no output port open and no receiver on the keyboard, yet
        // the product name was already saved at the click.
        assertNull(screen.midiController.connection.portConnection.outputPort);
        assertTrue(VirtualMidiService.keyboard().outputReceivers.isEmpty());
        assertEquals(VirtualKeyboard.PRODUCT, AppPrefs.getString(screen, "currentMidiDeviceProduct", ""));
    }

    @Test
    public void theGuestIsAskedToSignInAfterOpeningAndWhenRecording() {
        // Signs in as user 1, the id of the guest row in the accounts database.
        PianoRecordingTest.logIn(1);
        ViewMidiDeviceActivity screen = openDeviceScreenFromHome();
        // Opening the screen shows the sign-in warning straight away, before anything is clicked.
        android.app.AlertDialog warning = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(warning);
        assertEquals(screen.getString(R.string.action_account_login_warning_message_record),
                shadowOf(warning).getMessage().toString());
        warning.dismiss();

        // The record button shows another warning dialog, and the recording flag stays false.
        screen.findViewById(R.id.current_record).performClick();
        android.app.AlertDialog again = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != warning && again.isShowing());
        assertFalse(app.midi.recording.RecordingController.recording);
        again.dismiss();

        // The toolbar's navigation button is read from Toolbar's field by reflection; clicking it
        // finishes the screen.
        View back = org.robolectric.util.ReflectionHelpers.getField(screen.toolbar, "mNavButtonView");
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
