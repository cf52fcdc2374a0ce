/*
 * Drives the MIDI device screen's toolbar end to end under Robolectric. Each test opens the screen
 * through the MidiDeviceTest helpers, clicks a tool button and works the dialog that opens. It
 * then checks the effect in three places: the stored preferences, the bytes written to MidiDriver
 * as read back through PianoTest.written(), and the visible views. The static click and slide
 * helpers are reused by other tests. Every test runs between MidiDeviceTest.resetAll() and
 * tearDownAll(), because the screens keep state in static fields such as
 * KeyViewManager.whiteKeyViews and RecordingController.recording.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.midi.recording.RecordingController;
import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;
import app.util.AppUtils;
import host.midi.VirtualKeyboard;
import host.midi.VirtualMidiService;

/** The device screen's tools: metronome, tempo, volume and audibility, key labels, instrument, record and save. */
@RunWith(RobolectricTestRunner.class)
public class MidiDeviceToolsTest {

    @Before
    public void fresh() {
        MidiDeviceTest.resetAll();
    }

    @After
    public void done() {
        MidiDeviceTest.tearDownAll();
    }

    /**
     * Clicks a button and returns the newest dialog Robolectric has recorded. If the click opens
     * no dialog, the previously shown one comes back instead, so it only suits buttons that always
     * open a dialog.
     */
    static Dialog click(ViewMidiDeviceActivity screen, int button) {
        screen.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * SeekBar.setProgress alone never calls onStopTrackingTouch, so the listener's release
     * callback is invoked by hand. The checks after slide() show that the dialogs apply the new
     * value at that point.
     */
    static void slide(Dialog dialog, int sliderId, int progress) {
        SeekBar slider = dialog.findViewById(sliderId);
        slider.setProgress(progress);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    @Test
    public void theMetronomeTempoAndVolumeAreSetAndTheScreenSoundsOnlyWhenAsked() {
        ViewMidiDeviceActivity screen = MidiDeviceTest.openDeviceScreenFromHome();
        View tempoButton = screen.findViewById(R.id.current_tempo);

        // Starting the metronome gives the screen a nonzero sound stream id and makes the tempo
        // button visible; stopping it later sets streamId back to 0 and hides the button.
        screen.findViewById(R.id.playPauseButtonMetronome).performClick();
        assertTrue(screen.streamId != 0);
        assertEquals(View.VISIBLE, tempoButton.getVisibility());
        Dialog tempo = click(screen, R.id.current_tempo);
        assertEquals("100", ((TextView) tempo.findViewById(R.id.viz_keys_current)).getText().toString());
        // Slider progress 50 turns the shown tempo from 100 into 175.
        slide(tempo, R.id.tempoSlider, 50);
        assertEquals("175", ((TextView) tempo.findViewById(R.id.viz_keys_current)).getText().toString());
        // The tempo is stored as a rate, not in beats per minute: (175 - 70) / 2.1 = 50, then 50 /
        // 47.6 ≈ 1.0504, and adding 0.7 gives about 1.7504 under tempoV.
        assertEquals((175 - 70) / 2.1f / 47.6f + 0.7f, AppPrefs.getFloat(screen, "tempoV", 1f), 0.0001f);
        tempo.findViewById(R.id.dialog_btn_close).performClick();
        assertFalse(tempo.isShowing());
        screen.findViewById(R.id.playPauseButtonMetronome).performClick();
        assertEquals(0, screen.streamId);
        assertEquals(View.INVISIBLE, tempoButton.getVisibility());

        // Clearing the driver first means the written() check below sees only what the volume
        // dialog sends.
        MidiDriver.reset();
        Dialog volume = click(screen, R.id.current_volume);
        assertEquals(screen.getString(R.string.dialog_page_title_volume),
                ((TextView) volume.findViewById(R.id.dialog_title)).getText().toString());
        // Before any change the dialog shows 88 and the audible choice is already selected.
        assertEquals("88", ((TextView) volume.findViewById(R.id.viz_keys_current)).getText().toString());
        assertTrue(((android.widget.RadioButton) volume.findViewById(R.id.connected_device_sound_audible_yes)).isChecked());
        slide(volume, R.id.volumeSlider, 50);
        // A slide to 50 sends exactly one control change, B0 07 4C. The raw slider value 50 is
        // what gets stored under pianoVolumeV, not the 0x4C (76) byte that was sent.
        assertEquals(List.of("B0 07 4C"), PianoTest.written());
        assertEquals(50, AppPrefs.getInt(screen, "pianoVolumeV", 0));

        // Choosing not audible stores currentMidiSendsOnly, and a touch of C4 afterwards writes
        // nothing to the driver.
        volume.findViewById(R.id.connected_device_sound_audible_no).performClick();
        assertEquals("currentMidiSendsOnly", AppPrefs.getString(screen, "currentMidiPlayMode", ""));
        volume.findViewById(R.id.dialog_btn_close).performClick();
        MidiDriver.reset();
        MidiDeviceTest.touchKey(screen, KeyViewManager.whiteKeyViews.get(24));
        assertTrue(PianoTest.written().isEmpty());

        volume = click(screen, R.id.current_volume);
        assertTrue(((android.widget.RadioButton) volume.findViewById(R.id.connected_device_sound_audible_no)).isChecked());
        // Turning audible back on restores currentMidiSendsAndAudible. One touch of white key 24
        // then writes a note-on (0x90) followed by a note-off (0x80) for note 0x3C; the velocity
        // byte is left unchecked.
        volume.findViewById(R.id.connected_device_sound_audible_yes).performClick();
        assertEquals("currentMidiSendsAndAudible", AppPrefs.getString(screen, "currentMidiPlayMode", ""));
        volume.findViewById(R.id.dialog_btn_close).performClick();
        MidiDriver.reset();
        MidiDeviceTest.touchKey(screen, KeyViewManager.whiteKeyViews.get(24));
        List<String> sounded = PianoTest.written();
        assertEquals(2, sounded.size());
        assertTrue(sounded.get(0).startsWith("90 3C ") && sounded.get(1).startsWith("80 3C "));
    }

    @Test
    public void theKeyLabelsAndTheInstrumentChange() {
        ViewMidiDeviceActivity screen = MidiDeviceTest.openDeviceScreenFromHome();
        // White key 24 is C4, labelled with letter names at first.
        TextView c4 = KeyViewManager.whiteKeyViews.get(24).findViewById(R.id.key_label);
        assertEquals("C4", c4.getText().toString());

        Dialog labels = click(screen, R.id.current_key_label);
        // Selecting do-re-mi stores doReMi; the label view is looked up again after idling so the
        // check reads the key as relabelled.
        labels.findViewById(R.id.radioButton_doremi).performClick();
        labels.findViewById(R.id.dialog_btn_close).performClick();
        PianoTest.idle(100);
        assertEquals("doReMi", AppPrefs.getString(screen, "keyLabel", ""));
        c4 = KeyViewManager.whiteKeyViews.get(24).findViewById(R.id.key_label);
        assertEquals("do", c4.getText().toString());

        MidiDriver.reset();
        // Picking the organ stores instrument 19 and sends program change C0 13, since 0x13 is 19.
        click(screen, R.id.current_instrument).findViewById(R.id.instr_c_organ).performClick();
        assertEquals(19, AppPrefs.getInt(screen, "currInstr", 0));
        assertTrue(PianoTest.written().contains("C0 13"));
        MidiDriver.reset();
        // Picking the same instrument a second time sends no program change and shows
        // instrument_current_already instead.
        click(screen, R.id.current_instrument).findViewById(R.id.instr_c_organ).performClick();
        PianoTest.idle(100);
        assertTrue(PianoTest.written().isEmpty());
        assertTrue(PianoTest.showsText(screen.getWindow().getDecorView(), screen.getString(R.string.instrument_current_already)));
        click(screen, R.id.current_instrument).findViewById(R.id.instr_c_grand_piano).performClick();
        // The default of 19 in this lookup makes a missing key fail, so the check proves the grand
        // piano stored 0 and sent C0 00.
        assertEquals(0, AppPrefs.getInt(screen, "currInstr", 19));
        assertTrue(PianoTest.written().contains("C0 00"));
    }

    @Test
    public void aLoggedInPlayerRecordsWhatTheKeyboardPlaysAndSavesIt() throws Exception {
        // User 2 is used because user 1, the guest, is refused recording (see PianoRecordingTest).
        PianoRecordingTest.logIn(2);
        ViewMidiDeviceActivity screen = MidiDeviceTest.openDeviceScreenFromHome();
        // After about 3.5 s the screen offers the MIDI device list by itself. Connecting the first
        // row's input port makes VirtualMidiService.keyboard() the source of the played notes.
        PianoTest.idle(3500);
        Dialog offered = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.page_title_midi_devices_list),
                ((TextView) offered.findViewById(R.id.dialog_title)).getText().toString());
        RecyclerView devices = offered.findViewById(R.id.page_recyclerview);
        // The list is measured and laid out by hand, because findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.connect_input_port).performClick();
        PianoTest.idle(3500);
        VirtualKeyboard keyboard = VirtualMidiService.keyboard();

        screen.findViewById(R.id.current_record).performClick();
        assertTrue(RecordingController.recording);
        for (int note : new int[]{0x3C, 0x40, 0x43}) { // C4 E4 G4
            // Each note is a note-on at velocity 0x64 and a note-off at 0x40, with 100 ms idled
            // after each message so the screen handles them in order.
            keyboard.play(0x90, note, 0x64);
            PianoTest.idle(100);
            keyboard.play(0x80, note, 0x40);
            PianoTest.idle(100);
        }
        assertEquals(List.of("C4", "E4", "G4"), MidiDeviceTest.playedNotes(screen));
        screen.findViewById(R.id.current_record).performClick();
        View save = screen.findViewById(R.id.current_notes_save);
        assertEquals(View.VISIBLE, save.getVisibility());

        // Save hides its own button and opens a rename dialog with a default title. The notes
        // reach midi_sheetmusic in the background, hence the wait for six rows: one note-on (144)
        // and one note-off (128) per note.
        save.performClick();
        assertEquals(View.GONE, save.getVisibility());
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.editText_midi_name);
        assertTrue(name.getText().toString().startsWith("My Midi Song - "));
        PianoTest.waitFor(() -> PianoRecordingTest.rows("SELECT s FROM midi_sheetmusic").size() == 6);
        // Notes from the external keyboard are stored as the same rows that the same triad touched
        // on the piano gives in PianoRecordingTest.
        assertEquals(List.of("1,144,40", "1,128,40", "1,144,44", "1,128,44", "1,144,47", "1,128,47"),
                PianoRecordingTest.rows("SELECT s, status, hand_1_Sound FROM midi_sheetmusic ORDER BY seq"));
        rename.dismiss();

        // Clear empties the played-notes list, and the recordings dialog then lists the one saved
        // song once its list has loaded.
        screen.findViewById(R.id.current_notes_clear).performClick();
        assertTrue(MidiDeviceTest.playedNotes(screen).isEmpty());

        screen.findViewById(R.id.list_my_recorded_songs).performClick();
        Dialog recordings = ShadowDialog.getLatestDialog();
        RecyclerView list = recordings.findViewById(R.id.page_recyclerview);
        PianoTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
