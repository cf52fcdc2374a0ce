/*
 * Covers the life of a recording: it is made on the piano, listed, renamed, deleted, watched, and
 * played along with up to the result screen. Each test records C4, E4 and G4 with
 * recordOnThePiano, which waits until the MIDI database holds the song, then opens the list or the
 * viewer and drives them through clicks and touches. The MIDI database singleton and the
 * MidiDriver message log are static state shared with the activities, so setUp resets both before
 * each test and tearDown closes the database again. Animation frames are paused and advance only
 * when the helpers idle the main looper.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * My recordings: a recording made on the piano is listed, renamed, deleted, watched and played along with,
 * and its end shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    // C4, E4, G4 as the piano plays them (note numbers; MIDI = note + 20) and their keys on the keyboard
    private static final int[] NOTES = {40, 44, 47};
    /**
     * Adapter indices into KeyViewManager.whiteKeyViews, parallel to NOTES.
     */
    private static final int[] KEYS = {24, 26, 28};
    /**
     * Stored as the logged-in user before each test; the guest test switches it to 1, which brings
     * up the login warning.
     */
    private static final int USER = 2;

    @Before
    public void setUp() {
        // animation frames run as the test advances the clock
        ShadowChoreographer.setPaused(true);
        // Closing first makes the getInstance below open a new instance bound to this test's
        // application.
        closeDatabases();
        // this test's database, before anything still holding an earlier test's context opens one
        com.jalsanix.base_midi_library.db.ProjectDatabase.getInstance(RuntimeEnvironment.getApplication());
        MidiDriver.reset();
        // Set before any activity opens, so recordings are saved and listed under this user.
        AppPrefs.putInt(RuntimeEnvironment.getApplication(), "profileLoggedInUserId", USER);
    }

    @After
    public void tearDown() {
        // Unpaused again so frames run normally for the test classes that follow.
        ShadowChoreographer.setPaused(false);
        // The viewer's animation is static, so it is stopped here or it would keep running into
        // the next test.
        ViewMyRecordedMidiMusicActivity.stopAnimation();
        closeDatabases();
    }

    @Test
    public void homeMySongsListsTheRecordingMadeOnThePiano() {
        recordOnThePiano();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView homeTiles = home.findViewById(R.id.page_recyclerview);
        homeTiles.measure(0, 0);
        homeTiles.layout(0, 0, 1000, 4000);
        // Adapter position 4 is the home tile that opens the recordings list.
        homeTiles.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.grand_layout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ListMyRecordedMidiMusicActivity.class.getName(), opened.getComponent().getClassName());

        ListMyRecordedMidiMusicActivity list = openList(opened);
        assertEquals(1, list.recordingAdapter.getItemCount());
        // A new recording gets a default title beginning "My Midi Song - ".
        assertTrue(titleAt(list, 0).startsWith("My Midi Song - "));
        assertEquals(View.GONE, list.emptyMessage.getVisibility());
    }

    @Test
    public void aUserWithoutRecordingsSeesTheEmptyListMessage() {
        ListMyRecordedMidiMusicActivity list = openList(new Intent());
        assertEquals(0, list.recordingAdapter.getItemCount());
        assertEquals(View.VISIBLE, list.emptyMessage.getVisibility());
        assertEquals(list.getString(R.string.text_no_recordings), list.emptyMessage.getText().toString());
    }

    @Test
    public void renamingARecordingKeepsTheNewTitle() {
        recordOnThePiano();
        ListMyRecordedMidiMusicActivity list = openList(new Intent());

        View row = rowAt(list, 0);
        row.findViewById(R.id.song_name_edit_btn).performClick();
        ((EditText) row.findViewById(R.id.song_name_edit)).setText("Triad");
        row.findViewById(R.id.song_name_edit_save).performClick();
        assertEquals("Triad", titleAt(list, 0));

        // blank names are refused
        row = rowAt(list, 0);
        row.findViewById(R.id.song_name_edit_btn).performClick();
        ((EditText) row.findViewById(R.id.song_name_edit)).setText("  ");
        row.findViewById(R.id.song_name_edit_save).performClick();
        // A blank title only sets an error on the field; the earlier title stays.
        assertEquals("Enter new song title", ((EditText) row.findViewById(R.id.song_name_edit)).getError().toString());

        ListMyRecordedMidiMusicActivity reopened = openList(new Intent());
        // The list is opened again to show the new title is read back from the database, not only
        // held by the adapter.
        waitFor(() -> reopened.recordingAdapter.getItemCount() == 1 && "Triad".equals(titleAt(reopened, 0)));
    }

    @Test
    public void deletingARecordingAsksFirstThenRemovesIt() {
        recordOnThePiano();
        ListMyRecordedMidiMusicActivity list = openList(new Intent());

        rowAt(list, 0).findViewById(R.id.song_name_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling leaves the row in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, list.recordingAdapter.getItemCount());

        rowAt(list, 0).findViewById(R.id.song_name_delete).performClick();
        confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.recordingAdapter.getItemCount());
        assertEquals(View.VISIBLE, list.emptyMessage.getVisibility());
        // Deleting removes the song row and its note rows.
        waitFor(() -> countRows("midi_sheetmusic") == 0 && countRows("midi_song") == 0);

        ListMyRecordedMidiMusicActivity reopened = openList(new Intent());
        assertEquals(0, reopened.recordingAdapter.getItemCount());
        assertEquals(View.VISIBLE, reopened.emptyMessage.getVisibility());
    }

    @Test
    public void watchingARecordingPlaysItsNotesThroughTheSynthesizer() {
        recordOnThePiano();
        ListMyRecordedMidiMusicActivity list = openList(new Intent());
        rowAt(list, 0).findViewById(R.id.song_icon_learn).performClick();
        ViewMyRecordedMidiMusicActivity view = openView(shadowOf(list).getNextStartedActivity());
        // mode 2 is watching, as set by the learn icon.
        assertEquals(2, view.mode);
        // One tile per recorded note.
        assertEquals(3, view.tiles.size());

        MidiDriver.reset();
        view.playPauseButton.performClick();
        // touches are ignored while watching
        touchKey(view, KEYS[0], MotionEvent.ACTION_DOWN);
        assertTrue(notesOn().isEmpty());

        idleFor(ViewMyRecordedMidiMusicActivity.FALL_MILLIS + 3000);
        // Each note-on is the piano note plus 20: 40, 44 and 47 sound as MIDI 60, 64 and 67, in
        // recorded order.
        assertEquals(List.of(60, 64, 67), notesOn());
    }

    @Test
    public void pausingAWatchedRecordingStopsItUntilContinued() {
        recordOnThePiano();
        ViewMyRecordedMidiMusicActivity view = openView(viewIntent(2));
        view.playPauseButton.performClick();
        // Two steps of looper time get playback going before the pause.
        idleFor(100);
        idleFor(400);

        // Cleared after the start, so any note sounding later must come after the pause.
        MidiDriver.reset();
        view.playPauseButton.performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.dialog_page_title_pause), ((TextView) pause.findViewById(R.id.dialog_title)).getText().toString());
        idleFor(ViewMyRecordedMidiMusicActivity.FALL_MILLIS + 3000);
        // A full fall time passes while paused, and nothing sounds.
        assertTrue(notesOn().isEmpty());

        pause.findViewById(R.id.result_gotoContinue).performClick();
        idleFor(ViewMyRecordedMidiMusicActivity.FALL_MILLIS + 3000);
        // After Continue all three notes sound, so none had played before the pause.
        assertEquals(List.of(60, 64, 67), notesOn());
    }

    @Test
    public void theSymbolAndInstrumentDialogsChangeTheTilesAndTheSound() {
        recordOnThePiano();
        ViewMyRecordedMidiMusicActivity view = openView(viewIntent(2));

        view.notesSymbolButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.symbol_note_container).performClick();
        idle();
        assertEquals("symbolStyleNote", AppPrefs.getString(view, "symbolStyle", ""));
        assertEquals("C4", view.tiles.get(0).getText().toString());

        MidiDriver.reset();
        view.instrumentButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.instr_c_organ).performClick();
        idle();
        assertEquals(19, AppPrefs.getInt(view, "currInstr", 0));
        boolean organ = false;
        for (byte[] message : MidiDriver.written) {
            // Any two-byte program change (high nibble 0xC0, on any channel) carrying program 19
            // counts.
            organ |= message.length == 2 && (message[0] & 0xF0) == 0xC0 && message[1] == 19;
        }
        assertTrue(organ);
    }

    @Test
    public void playingAlongWaitsForTheRightKeyAndEndsOnTheResult() {
        recordOnThePiano();
        ListMyRecordedMidiMusicActivity list = openList(new Intent());
        rowAt(list, 0).findViewById(R.id.song_icon_play).performClick();
        ViewMyRecordedMidiMusicActivity view = openView(shadowOf(list).getNextStartedActivity());
        // mode 1 is playing along, set by the play icon.
        assertEquals(1, view.mode);

        view.playPauseButton.performClick();
        idleFor(ViewMyRecordedMidiMusicActivity.FALL_MILLIS + 200);
        // pendingNotes holds the indices of notes waiting for their key; after one fall time only
        // note 0 waits.
        assertEquals(List.of(0), view.pendingNotes);

        // a wrong key sounds but the song waits
        pressKey(view, KEYS[2]);
        idleFor(3000);
        // The song does not advance past note 0 until its own key is pressed.
        assertEquals(List.of(0), view.pendingNotes);

        for (int i = 0; i < KEYS.length; i++) {
            final int index = i;
            // Each index is waited for before its key is pressed, because the next note only falls
            // after the previous one is hit.
            waitFor(() -> view.pendingNotes.contains(index));
            pressKey(view, KEYS[i]);
        }
        assertTrue(view.pendingNotes.isEmpty());
        assertEquals(3, view.hits);
        // One wrong press and three right ones: accuracy is 3 out of 4, 75 %.
        assertEquals(1, view.misses);

        idleFor(1500);
        Intent result = shadowOf(view).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("modeRecordedSongs", AppPrefs.getString(view, "modePLayOrLearn", ""));
        String[] remark = AppPrefs.getString(view, "tutorialLastPlayedGradeRemark", "").split("[|]");
        // The remark is a pipe-separated string; fields 5 and 6 are checked against the values
        // this game produces.
        assertEquals("100", remark[5]);
        assertEquals("75", remark[6]);

        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Accuracy: 75%", ((TextView) shown.findViewById(R.id.result_accuracy)).getText().toString());
    }

    @Test
    public void everyFourthGameServesTheInterstitialFirstThenTheResult() {
        recordOnThePiano();
        AppPrefs.putInt(RuntimeEnvironment.getApplication(), "chanceToDisplayAds", 4);
        ViewMyRecordedMidiMusicActivity view = openView(viewIntent(2));
        // The stored counter is read into gamesPlayed when the viewer opens.
        assertEquals(4, view.gamesPlayed);

        view.playPauseButton.performClick();
        idleFor(ViewMyRecordedMidiMusicActivity.FALL_MILLIS + 3000);
        // no ad loads here: its failure leads on to the result
        Intent result = shadowOf(view).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("adsServedIfNeeded", AppPrefs.getString(view, "pageToGoToAfterGame", ""));
    }

    @Test
    public void aGuestIsAskedToSignInWhenTheRecordingOpens() {
        recordOnThePiano();
        AppPrefs.putInt(RuntimeEnvironment.getApplication(), "profileLoggedInUserId", 1);
        ViewMyRecordedMidiMusicActivity view = openView(viewIntent(2));
        // No dialog at first: the warning is posted with a delay.
        assertNull(ShadowAlertDialog.getLatestDialog());
        idleFor(3100);
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(warning);
        assertEquals(view.getString(R.string.action_account_login_warning_message),
                shadowOf(warning).getMessage().toString());

        // not once the song has been started twice
        view.openCount = 2;
        // Run by hand, so the second-open case can be checked without waiting on the looper.
        new app.midi.ui.listeners.LoginWarningRunnable(view).run();
        // Still the same dialog, so no new warning was shown.
        assertSame(warning, ShadowAlertDialog.getLatestDialog());
    }

    // --- the path the recording takes on the piano: record, play C4 E4 G4, stop, save

    private void recordOnThePiano() {
        // A bare piano activity with no intent, built just to record.
        ActivityController<PianoActivity> controller = Robolectric.buildActivity(PianoActivity.class).setup();
        PianoActivity piano = controller.get();
        idle();
        piano.recordButton.performClick();
        for (int note : NOTES) {
            // Notes go straight to the synth, not through key touches; the real sleeps let
            // wall-clock time pass between each note-on and note-off.
            piano.synth.playNote(note);
            sleep(120);
            piano.synth.stopNote(note);
            sleep(120);
        }
        piano.recordButton.performClick();
        piano.saveNotesButton.performClick();
        // Done once the database holds six note rows for the three notes and one song row.
        waitFor(() -> countRows("midi_sheetmusic") == 6 && countRows("midi_song") == 1);
        controller.pause().stop().destroy();
        // Dialogs from the piano are dropped, so later getLatestDialog calls see only the test's
        // own, and the guest test's null check holds.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
    }

    private static int countRows(String table) {
        android.database.Cursor cursor = com.jalsanix.base_midi_library.db.ProjectDatabase
                .getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    private static Intent viewIntent(int playOrWatch) {
        // The viewer reads its mode from this preference: 1 plays along, 2 watches.
        AppPrefs.putInt(RuntimeEnvironment.getApplication(), "isPlayingOrWatching", playOrWatch);
        Intent intent = new Intent();
        // Song id 1 is the one recording each test makes on its fresh database.
        intent.putExtra("playingNowSongId", 1);
        intent.putExtra("playingNowSong", "My song");
        return intent;
    }

    private static ListMyRecordedMidiMusicActivity openList(Intent intent) {
        ListMyRecordedMidiMusicActivity list = Robolectric.buildActivity(ListMyRecordedMidiMusicActivity.class, intent).setup().get();
        // Loading is asynchronous: done once rows arrive or the empty message shows.
        waitFor(() -> list.recordingAdapter.getItemCount() > 0 || list.emptyMessage.getVisibility() == View.VISIBLE);
        return list;
    }

    private static ViewMyRecordedMidiMusicActivity openView(Intent intent) {
        ViewMyRecordedMidiMusicActivity view = Robolectric.buildActivity(ViewMyRecordedMidiMusicActivity.class, intent).setup().get();
        // Tiles are built after the song loads from the database.
        waitFor(() -> !view.tiles.isEmpty());
        idle();
        return view;
    }

    private static View rowAt(ListMyRecordedMidiMusicActivity list, int position) {
        RecyclerView recycler = list.recyclerView;
        recycler.measure(0, 0);
        // A fixed 1000 by 4000 layout makes the row's view holder exist before it is read.
        recycler.layout(0, 0, 1000, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String titleAt(ListMyRecordedMidiMusicActivity list, int position) {
        return ((TextView) rowAt(list, position).findViewById(R.id.song_name)).getText().toString();
    }

    private static void touchKey(ViewMyRecordedMidiMusicActivity view, int key, int action) {
        View keyView = KeyViewManager.whiteKeyViews.get(key);
        long now = SystemClock.uptimeMillis();
        // Coordinates 5,5 fall inside the key view itself; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        keyView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pressKey(ViewMyRecordedMidiMusicActivity view, int key) {
        touchKey(view, key, MotionEvent.ACTION_DOWN);
        // Idling between down and up lets the viewer handle the press before the release.
        idle();
        touchKey(view, key, MotionEvent.ACTION_UP);
        idle();
    }

    // MIDI note numbers of the note-on messages the synthesizer received
    private static List<Integer> notesOn() {
        List<Integer> notes = new ArrayList<>();
        for (byte[] message : MidiDriver.written) {
            if (message.length == 3 && (message[0] & 0xF0) == 0x90) {
                // Notes stay below 128, so the signed byte cast gives the MIDI number unchanged.
                notes.add((int) message[1]);
            }
        }
        return notes;
    }

    // runs what is due, and the next frame (a pending layout holds the other messages back until it runs)
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void idleFor(long millis) {
        // Advances in 100 ms steps, rounding up: 150 ms runs two steps, 200 ms in all.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 50 ms looper time plus 10 ms of real sleep, for the database
        // threads.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        // One more frame after the condition holds, so views that depend on it are laid out before
        // the assertion.
        idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void closeDatabases() {
        // Closed and nulled so the next getInstance opens a new instance for the current
        // application.
        if (com.jalsanix.base_midi_library.db.ProjectDatabase.instance != null) {
            com.jalsanix.base_midi_library.db.ProjectDatabase.instance.close();
            com.jalsanix.base_midi_library.db.ProjectDatabase.instance = null;
        }
        if (com.jalsanix.base_library.db.ProjectDatabase.INSTANCE != null) {
            com.jalsanix.base_library.db.ProjectDatabase.INSTANCE.close();
            com.jalsanix.base_library.db.ProjectDatabase.INSTANCE = null;
        }
    }
}
