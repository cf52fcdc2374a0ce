/*
 * Covers recording on the piano and the recordings dialog, reading results straight from the MIDI
 * library's ProjectDatabase. logIn sets the logged-in user id before a screen opens: user 2 may
 * record, while user 1, the guest, gets a sign-in warning. storeRecording seeds one song so the
 * dialog tests need no recording run. openRecordings opens the dialog and waits for rows or the
 * empty view, and rows() flattens any query into strings for whole-list comparison. Background
 * writes are awaited with PianoTest.waitFor rather than checked at once.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import app.midi.recording.RecordingController;
import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Recording on the piano (logged in, or the guest's warning) and the recordings dialog: play, learn, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class PianoRecordingTest {

    @Before
    public void fresh() {
        PianoTest.resetDatabases();
        MidiDriver.reset();
    }

    static SupportSQLiteDatabase midi() {
        Application app = RuntimeEnvironment.getApplication();
        return ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    /**
     * Each row becomes its column values joined by commas without spaces, so a query on s, status
     * and hand_1_Sound gives strings such as 1,144,40. The try block closes the cursor even if
     * reading throws.
     */
    static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = midi().query(sql)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : ",").append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    static void logIn(int userId) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the profileLoggedInUserId preference is written; every test calls this before
        // opening a screen.
        AppPrefs.putInt(app, "profileLoggedInUserId", userId);
    }

    @Test
    public void aLoggedInPlayerRecordsSavesAndRenamesWhatIsPlayed() {
        logIn(2);
        PianoActivity piano = PianoTest.openPianoFromHome();
        View save = piano.findViewById(R.id.current_notes_save);

        piano.findViewById(R.id.current_record).performClick();
        assertTrue(RecordingController.recording);
        // White keys 24, 26 and 28 are touched with 400 ms idled after each, so every note ends
        // before the next begins.
        for (int key : new int[]{24, 26, 28}) { // C4 E4 G4
            PianoTest.touchKey(piano, KeyViewManager.whiteKeyViews.get(key), false);
            PianoTest.idle(400);
        }
        piano.findViewById(R.id.current_record).performClick();
        assertEquals(View.VISIBLE, save.getVisibility());

        save.performClick();
        assertEquals(View.GONE, save.getVisibility());
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.editText_midi_name);
        assertTrue(name.getText().toString().startsWith("My Midi Song - "));
        // The song row is written in the background, so the test waits for it before submitting
        // the new title.
        PianoTest.waitFor(() -> rows("SELECT id FROM midi_song").size() == 1);
        name.setText("Triad");
        rename.findViewById(R.id.dialog_btn_submit).performClick();

        // The title lands in midi_song id 1. The sheet music holds song 1 as three note-on (144)
        // and note-off (128) pairs in seq order, all under user 2.
        PianoTest.waitFor(() -> rows("SELECT t FROM midi_song WHERE id = 1").equals(List.of("Triad")));
        assertEquals(List.of("1,144,40", "1,128,40", "1,144,44", "1,128,44", "1,144,47", "1,128,47"),
                rows("SELECT s, status, hand_1_Sound FROM midi_sheetmusic ORDER BY seq"));
        assertEquals(List.of("2"), rows("SELECT DISTINCT userId FROM midi_sheetmusic"));
    }

    @Test
    public void theGuestIsAskedToSignInAndNothingIsRecorded() {
        logIn(1);
        PianoActivity piano = PianoTest.openPianoFromHome();
        // For the guest the record button shows the sign-in warning and recording stays off, so
        // the key played next leaves nothing to save.
        piano.findViewById(R.id.current_record).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(piano.getString(R.string.action_account_login_warning_message_record),
                shadowOf(warning).getMessage().toString());
        assertFalse(RecordingController.recording);
        PianoTest.touchKey(piano, KeyViewManager.whiteKeyViews.get(24), false);
        PianoTest.idle(400);
        Dialog before = ShadowDialog.getLatestDialog();
        piano.findViewById(R.id.current_notes_save).performClick();
        PianoTest.idle(500);
        // Identity with the dialog seen before proves that save opened no new dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertTrue(rows("SELECT s FROM midi_sheetmusic").isEmpty());
    }

    /** A recording of user 2 in the MIDI database: song 7, "Morning", C4 on and off. */
    static void storeRecording() {
        // Two sheet-music rows of song 7, a note-on (144) and a note-off (128), plus its midi_song
        // row for user 2. The sheet-music VALUES are positional and follow the table's column
        // order.
        midi().execSQL("INSERT INTO midi_sheetmusic VALUES (2,144,'Morning',7,1,'40',0,NULL,0,1000,NULL,0,1,0,0,0,NULL,NULL)");
        midi().execSQL("INSERT INTO midi_sheetmusic VALUES (2,128,'Morning',7,2,'40',300,NULL,0,1000,NULL,0,1,0,0,0,NULL,NULL)");
        midi().execSQL("INSERT INTO midi_song (id, userId, t, tempo) VALUES (7, 2, 'Morning', 0)");
    }

    static RecyclerView openRecordings(PianoActivity piano) {
        piano.findViewById(R.id.list_my_recorded_songs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(piano.getString(R.string.page_title_recordings),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.page_recyclerview);
        // The wait ends on either outcome, rows loaded or the empty view shown, so the helper
        // serves tests with and without recordings.
        PianoTest.waitFor(() -> list.getAdapter().getItemCount() > 0
                || dialog.findViewById(R.id.show_if_list_is_empty).getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void theRecordingsAreListedPlayedAndLearned() {
        logIn(2);
        storeRecording();
        PianoActivity piano = PianoTest.openPianoFromHome();
        RecyclerView list = openRecordings(piano);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning", ((TextView) row.findViewById(R.id.song_name)).getText().toString());

        // Play starts ViewMyRecordedMidiMusicActivity with the song's id 7 and title, storing
        // isPlayingOrWatching 1 and modeLearn. Learn, tried on a freshly opened piano and dialog,
        // stores 2.
        row.findViewById(R.id.song_icon_play).performClick();
        Intent play = shadowOf(piano).getNextStartedActivity();
        assertEquals(ViewMyRecordedMidiMusicActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(7, play.getIntExtra("playingNowSongId", 0));
        assertEquals("Morning", play.getStringExtra("playingNowSong"));
        assertEquals(1, AppPrefs.getInt(piano, "isPlayingOrWatching", 0));
        assertEquals("modeLearn", AppPrefs.getString(piano, "modePLayOrLearn", ""));

        piano = PianoTest.openPianoFromHome();
        list = openRecordings(piano);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.song_icon_learn).performClick();
        Intent learn = shadowOf(piano).getNextStartedActivity();
        assertEquals(ViewMyRecordedMidiMusicActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(2, AppPrefs.getInt(piano, "isPlayingOrWatching", 0));
    }

    @Test
    public void aRecordingIsRenamedThenDeleted() {
        logIn(2);
        storeRecording();
        PianoActivity piano = PianoTest.openPianoFromHome();
        RecyclerView list = openRecordings(piano);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.song_name_edit_btn).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.song_name_edit_container).getVisibility());
        EditText name = row.findViewById(R.id.song_name_edit);
        // A title of one space is refused with a field error. Evening then reaches both midi_song
        // and the dialog's own list entry.
        name.setText(" ");
        row.findViewById(R.id.song_name_edit_save).performClick();
        assertEquals("Enter new song title", name.getError().toString());
        name.setText("Evening");
        row.findViewById(R.id.song_name_edit_save).performClick();
        PianoTest.waitFor(() -> rows("SELECT t FROM midi_song WHERE id = 7").equals(List.of("Evening")));
        assertEquals("Evening", piano.unusedKeyData.recordings.get(0).title);

        // The list is laid out again after the rename so the holder found at position 0 is
        // current.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.song_name_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming empties the adapter and, in the background, removes song 7 from
        // midi_sheetmusic and midi_song.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PianoTest.idle(100);
        assertEquals(0, piano.unusedKeyData.getItemCount());
        PianoTest.waitFor(() -> rows("SELECT s FROM midi_sheetmusic WHERE s = 7").isEmpty()
                && rows("SELECT id FROM midi_song WHERE id = 7").isEmpty());
    }

    @Test
    public void withoutRecordingsTheListSaysSo() {
        logIn(2);
        PianoActivity piano = PianoTest.openPianoFromHome();
        piano.findViewById(R.id.list_my_recorded_songs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no recordings the empty view appears and no activity is started.
        PianoTest.waitFor(() -> dialog.findViewById(R.id.show_if_list_is_empty).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(piano).getNextStartedActivity());
    }
}
