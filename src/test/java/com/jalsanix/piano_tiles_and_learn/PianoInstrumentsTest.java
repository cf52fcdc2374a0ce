/*
 * Checks the instruments screen reached from the piano: choosing an unlocked instrument, clicking
 * the one already current, unlocking a locked one by a rewarded video or with the guest's coins,
 * and relocking after seven days. Tests set up state by writing straight to the songs database
 * through catalogue and to the accounts database through setGuestCoins. They then open the screen
 * with openInstrumentsFromPiano and click rows returned by row. A row's position is the instrument
 * id minus one, as the Violin with id 10 at position 9 shows. Database work runs on background
 * executors, so results are polled with PianoTest.waitFor instead of read once.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsInstrumentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The instruments screen (piano → instrument → more): choosing an unlocked instrument and coming back, unlocking a
 * locked one with a video (odd id) or with coins (even id), and the 7-day unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class PianoInstrumentsTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, the unit for unlock ages.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void fresh() {
        PianoTest.resetDatabases();
        MidiDriver.reset();
    }

    static SupportSQLiteDatabase catalogue() {
        // The writable database of the app's own Room database, which holds the instrument table.
        Application app = RuntimeEnvironment.getApplication();
        return ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    /** status and unlock date of the instrument with this id: {status, d or -1}. */
    static long[] instrumentState(int id) {
        // The id is placed straight into the SQL. moveToFirst fails the test when no row has that
        // id, and try-with-resources closes the cursor. Status 1 is unlocked and 0 locked, as the
        // tests use it; a relocked id 5, for example, reads {0, -1}.
        try (Cursor c = catalogue().query("SELECT status, d FROM instrument WHERE id = " + id)) {
            assertTrue(c.moveToFirst());
            return new long[]{c.getInt(0), c.isNull(1) ? -1 : c.getLong(1)};
        }
    }

    /** Opens the instruments screen as the piano's instrument dialog does and waits for its list. */
    static InstrumentsActivity openInstrumentsFromPiano() {
        PianoActivity piano = PianoTest.openPianoFromHome();
        // The piano's instrument dialog has a "more" item that closes the dialog and starts
        // InstrumentsActivity with the extra naming the piano as the page to go back to.
        piano.findViewById(R.id.current_instrument).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.instr_more_main_container).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(piano).getNextStartedActivity();
        assertEquals(InstrumentsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pianoPage", intent.getStringExtra("pageBackToFromIntent"));
        InstrumentsActivity instruments = Robolectric.buildActivity(InstrumentsActivity.class, intent).setup().get();
        RecyclerView list = instruments.findViewById(R.id.recycler_view_instruments);
        // The list fills from the database in the background. The loop polls up to 50 rounds of
        // 100 ms looper time plus a 50 ms real sleep until all 12 instruments are loaded.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 12; i++) {
            PianoTest.idle(100);
            PianoTest.sleep(50);
        }
        assertEquals(12, list.getAdapter().getItemCount());
        // Laid out 4000 px tall so that all 12 rows have view holders for row to find.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return instruments;
    }

    static View row(InstrumentsActivity instruments, int position) {
        RecyclerView list = instruments.findViewById(R.id.recycler_view_instruments);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    @Test
    public void anUnlockedInstrumentBecomesTheCurrentOneAndThePianoPlaysIt() {
        // Instrument id 10 is unlocked with today's date, so the seven-day check leaves it
        // unlocked.
        catalogue().execSQL("UPDATE instrument SET status = 1, d = " + System.currentTimeMillis() + " WHERE id = 10");
        InstrumentsActivity instruments = openInstrumentsFromPiano();
        View violin = row(instruments, 9);
        assertEquals("Violin", ((TextView) violin.findViewById(R.id.name)).getText().toString());

        violin.findViewById(R.id.lyt_parent).performClick();
        // Choosing the Violin saves program 40 as the current instrument and starts the piano
        // again.
        assertEquals(40, AppPrefs.getInt(instruments, "currInstr", 0));
        Intent back = shadowOf(instruments).getNextStartedActivity();
        assertEquals(PianoActivity.class.getName(), back.getComponent().getClassName());

        MidiDriver.reset();
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class, back).setup().get();
        // The rebuilt piano sends program change C0 28 during setup, since 28 hex is 40.
        assertTrue(PianoTest.written().contains("C0 28"));
        assertEquals(40, piano.currentInstrument);
    }

    @Test
    public void theShippedGrandPianoIsUnlockedAndNotChosenAgain() {
        InstrumentsActivity instruments = openInstrumentsFromPiano();
        PianoTest.idle(500);
        // The adapter's totalScore for the first instrument is 1, matching status 1 in the table,
        // as the seven-day test also shows for 0 and 1.
        assertEquals(1, instruments.instrumentAdapter.instruments.get(0).totalScore);
        assertEquals(1, instrumentState(1)[0]);
        row(instruments, 0).findViewById(R.id.lyt_parent).performClick();
        PianoTest.idle(100);
        // Clicking the current instrument starts nothing and only shows the already-current text.
        assertEquals(null, shadowOf(instruments).getNextStartedActivity());
        assertTrue(PianoTest.showsText(instruments.getWindow().getDecorView(), instruments.getString(R.string.instrument_current_already)));
    }

    @Test
    public void aLockedOddInstrumentIsUnlockedBeforeItsVideoWhichNeverLoadsSoARetryIsOffered() {
        InstrumentsActivity instruments = openInstrumentsFromPiano();
        // Id 9 sits at row 8 and starts locked.
        assertEquals(0, instrumentState(9)[0]);
        row(instruments, 8).findViewById(R.id.lyt_parent).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(instruments.getString(R.string.text_exchange_rewards_video_instrument),
                ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
        offer.findViewById(R.id.btn_unlock_song).performClick();

        // Accepting the offer saves program 23 as current and records id 9 as the instrument
        // waiting on a video.
        assertEquals(23, AppPrefs.getInt(instruments, "currInstr", 0));
        assertEquals(9, AppPrefs.getInt(instruments, "unlockInstrumentRewardVideo", 0));
        // The table is unlocked before any video plays, dated within a day of now.
        PianoTest.waitFor(() -> instrumentState(9)[0] == 1);
        assertTrue(System.currentTimeMillis() - instrumentState(9)[1] < DAY);

        Intent video = shadowOf(instruments).getNextStartedActivity();
        assertEquals(AdmobRewardsInstrumentActivity.class.getName(), video.getComponent().getClassName());
        AdmobRewardsInstrumentActivity rewards = Robolectric.buildActivity(AdmobRewardsInstrumentActivity.class, video).setup().get();
        // 5.1 s of looper time pass without the video loading, so the loading frame is hidden and
        // a retry dialog is shown.
        PianoTest.idle(5100);
        assertEquals(View.GONE, rewards.loadingFrame.getVisibility());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("Video was not loaded - retry?", ((TextView) retry.findViewById(R.id.song_exchange_title)).getText().toString());
        // Declining the retry goes back to the piano.
        retry.findViewById(R.id.btn_unlock_song_go_back).performClick();
        assertEquals(PianoActivity.class.getName(), shadowOf(rewards).getNextStartedActivity().getComponent().getClassName());

        // a video watched to its reward goes back to the piano without offering a retry
        rewards.onRewarded(null);
        // No new dialog appeared: the latest is still the retry dialog.
        assertSame(retry, ShadowDialog.getLatestDialog());
        assertEquals(PianoActivity.class.getName(), shadowOf(rewards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedEvenInstrumentIsUnlockedWithEnoughCoins() {
        setGuestCoins(150);
        InstrumentsActivity instruments = openInstrumentsFromPiano();
        // The screen copies the guest's coins into the grades_overall pref. The prefix going from
        // 1|150| to 1|50| after the unlock shows that 100 coins were taken.
        PianoTest.waitFor(() -> AppPrefs.getString(instruments, "grades_overall", "").startsWith("1|150|"));
        row(instruments, 9).findViewById(R.id.lyt_parent).performClick();
        Dialog coins = ShadowDialog.getLatestDialog();
        assertEquals("150", ((TextView) coins.findViewById(R.id.coins_total)).getText().toString());
        // The dialog shows the guest's total and the cost read from
        // InstrumentsActivity.instrumentCoinCost.
        assertEquals(String.valueOf(InstrumentsActivity.instrumentCoinCost),
                ((TextView) coins.findViewById(R.id.coins_cost)).getText().toString());
        coins.findViewById(R.id.btn_unlock_song).performClick();
        assertFalse(coins.isShowing());

        PianoTest.waitFor(() -> instrumentState(10)[0] == 1);
        PianoTest.waitFor(() -> AppPrefs.getString(instruments, "grades_overall", "").startsWith("1|50|"));
    }

    @Test
    public void withTooFewCoinsTheEvenInstrumentStaysLocked() {
        setGuestCoins(30);
        InstrumentsActivity instruments = openInstrumentsFromPiano();
        PianoTest.waitFor(() -> AppPrefs.getString(instruments, "grades_overall", "").startsWith("1|30|"));
        row(instruments, 9).findViewById(R.id.lyt_parent).performClick();
        Dialog coins = ShadowDialog.getLatestDialog();
        TextView unlock = coins.findViewById(R.id.btn_unlock_song);
        // With 30 coins the button shows the shortfall, cost minus 30, followed by the "more
        // needed" text.
        assertEquals((InstrumentsActivity.instrumentCoinCost - 30) + " " + instruments.getString(R.string.coins_more_needed),
                unlock.getText().toString());
        // Clicking it still closes the dialog, but after 500 ms the instrument's status is still
        // 0.
        unlock.performClick();
        assertFalse(coins.isShowing());
        PianoTest.idle(500);
        assertEquals(0, instrumentState(10)[0]);
    }

    @Test
    public void anUnlockOlderThanSevenDaysIsTakenBack() {
        long now = System.currentTimeMillis();
        // Id 5 was unlocked 8 days ago and id 6 was unlocked 6 days ago; opening the screen
        // relocks only the one past seven days.
        catalogue().execSQL("UPDATE instrument SET status = 1, d = " + (now - 8 * DAY) + " WHERE id = 5");
        catalogue().execSQL("UPDATE instrument SET status = 1, d = " + (now - 6 * DAY) + " WHERE id = 6");
        InstrumentsActivity instruments = openInstrumentsFromPiano();
        PianoTest.waitFor(() -> instrumentState(5)[0] == 0);
        assertEquals(1, instrumentState(6)[0]);
        // Relocking also clears the unlock date to null, which instrumentState reports as -1.
        assertEquals(-1, instrumentState(5)[1]);
        assertNotNull(instruments.instrumentAdapter.instruments);
        // Adapter indices 4 and 5 hold ids 5 and 6, so their totalScore follows the new status.
        assertEquals(0, instruments.instrumentAdapter.instruments.get(4).totalScore);
        assertEquals(1, instruments.instrumentAdapter.instruments.get(5).totalScore);
    }

    static void setGuestCoins(int coins) {
        Application app = RuntimeEnvironment.getApplication();
        // The accounts database of the base library, which holds the user table and its coins.
        SupportSQLiteDatabase accounts = com.jalsanix.base_library.db.ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        // the guest row is inserted in the background when the accounts database is created
        PianoTest.waitFor(() -> PianoTest.intQuery(accounts, "SELECT COUNT(*) FROM user WHERE id = 1") == 1);
        // The update only works once the guest row exists, which is why the row is waited for
        // first.
        accounts.execSQL("UPDATE user SET coins = " + coins + " WHERE id = 1");
    }

    /** The guest's coins in the accounts database. */
    static int guestCoins() {
        // Reads the guest's coins through intQuery, which gives -1 if the guest row is missing.
        return PianoTest.intQuery(com.jalsanix.base_library.db.ProjectDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase(), "SELECT coins FROM user WHERE id = 1");
    }
}
