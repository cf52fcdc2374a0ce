/*
 * Robolectric tests of the MIDI device list screen, opened through the fourth home tile, with the
 * host.midi virtual keyboard as the only device. MidiDeviceTest's reset and teardown helpers frame
 * each test, and PianoRecordingTest and PianoTest supply login, stored recordings and looper
 * idling. One test picks the keyboard's send button and checks the device screen launched with the
 * user's newest recording and the learn settings saved in AppPrefs. The other starts unplugged,
 * checks the empty message, then plugs the keyboard in and checks that the row and a detection
 * message appear.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;
import app.util.AppUtils;
import host.midi.VirtualKeyboard;
import host.midi.VirtualMidiService;

/** The MIDI device list screen: the connected keyboard, the empty list, picking the keyboard to learn with. */
@RunWith(RobolectricTestRunner.class)
public class MidiDeviceListTest {

    @Before
    public void fresh() {
        // This uses the same reset as the device screen tests: shipped databases, an empty
        // synthesizer log, a fresh virtual MIDI service and cleared touch state.
        MidiDeviceTest.resetAll();
    }

    @After
    public void done() {
        MidiDeviceTest.tearDownAll();
    }

    /** Opens the device list from its home tile. */
    static ListMidiDeviceActivity openList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.page_recyclerview);
        // Measuring and laying out the tiles makes the RecyclerView bind its holders. Adapter
        // position 3 must be the device list tile, and the intent assertion below checks this.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        tiles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.grand_layout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ListMidiDeviceActivity.class.getName(), intent.getComponent().getClassName());
        // The intent captured from the home screen is passed on, so the screen starts with
        // whatever extras the tile put in it.
        ListMidiDeviceActivity screen = Robolectric.buildActivity(ListMidiDeviceActivity.class, intent).setup().get();
        PianoTest.idle(100);
        // The list is laid out so that findViewHolderForAdapterPosition(0) in the tests returns a
        // bound row.
        RecyclerView list = screen.findViewById(R.id.recycler_view_midi_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return screen;
    }

    @Test
    public void pickingTheKeyboardOpensTheDeviceScreenToLearnWithIt() {
        PianoRecordingTest.logIn(2);
        PianoRecordingTest.storeRecording(); // user 2's "Morning", then "Evening", then user 3's "Stranger"
        // Going by the expectations below, song 8 "Evening" must win over "Morning" as user 2's
        // newest recording, and song 9 "Stranger" must be ignored because it belongs to user 3.
        PianoRecordingTest.midi().execSQL("INSERT INTO midi_sheetmusic VALUES (2,144,'Evening',8,1,'40',0,NULL,0,1000,NULL,0,1,0,0,0,NULL,NULL)");
        PianoRecordingTest.midi().execSQL("INSERT INTO midi_sheetmusic VALUES (3,144,'Stranger',9,1,'40',0,NULL,0,1000,NULL,0,1,0,0,0,NULL,NULL)");
        ListMidiDeviceActivity screen = openList();
        assertEquals(screen.getString(R.string.page_title_midi_devices),
                ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view_midi_devices);
        // The single row is the virtual keyboard. On this screen its receive button is hidden, so
        // only sending to it is offered.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(screen.deviceAdapter.devicesLoaded);
        assertEquals(View.GONE, screen.findViewById(R.id.show_if_list_is_empty).getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(VirtualKeyboard.PRODUCT, ((TextView) row.findViewById(R.id.device_product)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.connect_input_port).getVisibility());

        // The launch follows asynchronous work, so the test polls until a started activity is
        // recorded before reading it.
        row.findViewById(R.id.connect_output_port).performClick();
        PianoTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewMidiDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isLoading", 0));
        assertEquals(8, next.getIntExtra("playingNowSongId", 0)); // the user's newest recording
        assertEquals("Evening", next.getStringExtra("playingNowSong"));
        // Picking the keyboard also stores its product and manufacturer and sets learn mode, level
        // 10 and the playing flag in AppPrefs.
        assertEquals(VirtualKeyboard.PRODUCT, AppPrefs.getString(screen, "currentMidiDeviceProduct", ""));
        assertEquals(VirtualKeyboard.MANUFACTURER, AppPrefs.getString(screen, "currentMidiDeviceManufacturer", ""));
        assertEquals(10, AppPrefs.getInt(screen, "tutorialPlayingLevel", 0));
        assertEquals("modeLearn", AppPrefs.getString(screen, "modePLayOrLearn", ""));
        assertEquals(1, AppPrefs.getInt(screen, "isPlayingOrWatching", 0));
    }

    @Test
    public void withoutAKeyboardTheListSaysSoUntilOneIsPluggedIn() throws Exception {
        // The keyboard is unplugged before the screen opens, so the first load finds no devices.
        VirtualMidiService.get().unplug();
        ListMidiDeviceActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view_midi_devices);
        assertEquals(0, list.getAdapter().getItemCount());
        TextView empty = screen.findViewById(R.id.show_if_list_is_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(screen.getString(R.string.midi_no_devices), empty.getText().toString());

        // Idling after plug lets the device callback add the row to the same adapter and show the
        // detection message.
        VirtualMidiService.get().plug();
        PianoTest.idle(200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(PianoTest.showsText(screen.getWindow().getDecorView(),
                "A new device is detected: " + VirtualKeyboard.PRODUCT + " (" + VirtualKeyboard.MANUFACTURER + ")"));
    }
}
