package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.prefs.AppPrefs;
import app.util.AppUtils;

/**
 * Falling tiles: a song's notes become tiles that fall; each tile tapped scores level + 3, sounds its note and
 * moves the progress bar; the end computes percent, accuracy, fluency and stars, saves the score and opens the
 * result. Medium and Hard fall faster than Easy, Infinity starts over faster and never ends.
 */
@RunWith(RobolectricTestRunner.class)
public class TilesPlayTest {

    /** A song of the test's own: 20 one-second single notes (C4 D4 E4 F4 G4 over and over) by artist 1. */
    public static final int SONG = 60;
    /**
     * Note i (counted from 1) plays NOTES[(i - 1) % 5]: notes 1 to 5 are C4 to G4, and note 6 is
     * C4 again.
     */
    public static final String[] NOTES = {"C4", "D4", "E4", "F4", "G4"};

    private Application app;
    private ActivityController<TilesActivity> controller;

    @Before
    public void openTheSong() {
        app = freshInstall();
        insertSong(app, SONG, "Twenty Steps", 20);
        // what the song list and the chooser leave behind when Play is picked for the song
        AppPrefs.putString(app, "modePLayOrLearn", "modePlay");
        AppPrefs.putInt(app, "playingNowSongId", SONG);
        AppPrefs.putString(app, "playingNowSong", "Twenty Steps");
        AppPrefs.putString(app, "playingNowSongBy", "Traditional");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        closeDatabases();
    }

    @Test
    public void tappingEveryTileOfATwentyNoteSongOnEasyScores160SavesItAndOpensTheResult() {
        controller = startTiles(app, 5);
        TilesActivity tiles = controller.get();
        // Read after startTiles, which waits until AppPrefs.user is set.
        int coinsBefore = AppPrefs.user.coins;
        assertEquals(20, tiles.tileViews.size());
        // 20 s of notes on Easy: (20 + 1) / 3 + 1 = 8 parts, so each tile falls for 2500 ms
        assertEquals(2500, tiles.animDuration);
        assertEquals("Twenty Steps - Traditional", tiles.songTitle.getText().toString());

        tap(tiles, fallingTile(tiles, 0));
        assertEquals("8", tiles.gradeText.getText().toString());
        // The progress bar already moves after the first tile.
        assertTrue(tiles.progressBar.getProgress() > 0);
        // the tile's C4 sounds: key 40, note on 0x3C at the piano volume 88
        assertTrue(wasWritten(0x90, 0x3C, 88));
        for (int i = 1; i < 20; i++) {
            tap(tiles, fallingTile(tiles, i));
        }
        // 20 tiles x 8 = 160.
        assertEquals("160", tiles.gradeText.getText().toString());

        // Up to 600 s of looper time, in 500 ms steps.
        Intent result = waitForNextActivity(tiles, 600);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(100, tiles.progressBar.getProgress());
        // songId|sessionCount|bestCount|fullScore|score|score%|accuracy%|fluency%|level|stars|stars
        String[] remark = AppPrefs.getString(app, "tutorialLastPlayedGradeRemark", "").split("[|]");
        assertEquals(String.valueOf(SONG), remark[0]);
        assertEquals("160", remark[3]);
        assertEquals("160", remark[4]);
        // Every tile hit: 160 of 160 is 100 percent.
        assertEquals("100", remark[5]);
        assertEquals("100", remark[6]);
        // played in less than 1.5 s a tile (30 s of the clock the game reads)
        assertEquals("99", remark[7]);
        assertEquals("5", remark[8]);
        // A full Easy game earns 2 stars.
        assertEquals("2", remark[9]);

        // the score is saved for the guest: play total and easy; the stars are added to the coins
        int[] saved = waitForRow(app, "SELECT score_p, score_p_easy, score_p_medium FROM score_song WHERE userId = 1 AND songId = " + SONG, 3);
        assertEquals(160, saved[0]);
        assertEquals(160, saved[1]);
        assertEquals(0, saved[2]);
        // waitForUserCoins returns the last value it read, so a mismatch shows the coins actually
        // found.
        assertEquals(coinsBefore + 2, waitForUserCoins(app, coinsBefore + 2));
    }

    @Test
    public void mediumScoresThirteenATileFallsFasterMissedTilesLowerThePercentAndTheScoreAddsToTheSavedOne() {
        // the guest played the song on Easy before: 160
        ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("INSERT INTO score_song (id,userId,songId,score_l,score_l_easy,score_l_medium,score_l_hard,"
                + "score_p,score_p_easy,score_p_medium,score_p_hard,score_p_infinity,score,perf_accuracy,perf_speed,progress,performance,t) "
                + "VALUES (0,1," + SONG + ",0,0,0,0,160,160,0,0,0,160,0,0,100,100,1)");
        controller = startTiles(app, 10);
        TilesActivity tiles = controller.get();
        // (20 + 1) / 3 + 5 = 12 parts: 1666 ms a tile
        assertEquals(1666, tiles.animDuration);
        // Every other tile: 10 taps x (10 + 3) = 130. Half the tiles hit gives 50 percent.
        for (int i = 0; i < 20; i += 2) {
            tap(tiles, fallingTile(tiles, i));
        }
        assertEquals("130", tiles.gradeText.getText().toString());
        waitForNextActivity(tiles, 600);
        String[] remark = AppPrefs.getString(app, "tutorialLastPlayedGradeRemark", "").split("[|]");
        // The full score adds to the saved one: 160 + 130 = 290.
        assertEquals("290", remark[3]);
        assertEquals("130", remark[4]);
        assertEquals("50", remark[5]);
        assertEquals("50", remark[6]);
        assertEquals("10", remark[8]);
        assertEquals("1", remark[9]);
        int[] saved = waitForRow(app, "SELECT score_p, score_p_easy, score_p_medium, t FROM score_song WHERE userId = 1 AND songId = " + SONG + " AND t = 2", 4);
        assertEquals(290, saved[0]);
        // Easy keeps its 160; only score_p_medium takes the new 130.
        assertEquals(160, saved[1]);
        assertEquals(130, saved[2]);
    }

    @Test
    public void afterARestartFromThePauseDialogTheFirstTileScoresAgain() {
        controller = startTiles(app, 5);
        TilesActivity tiles = controller.get();
        for (int i = 0; i < 3; i++) {
            tap(tiles, fallingTile(tiles, i));
        }
        assertEquals("24", tiles.gradeText.getText().toString());
        // Captured so the wait below can tell when the restart has replaced the animator with a
        // new one.
        Object firstRun = TilesActivity.sequenceAnimator;
        tiles.playPauseButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.result_gotoRestart).performClick();
        waitUntil(() -> TilesActivity.sequenceAnimator != null && TilesActivity.sequenceAnimator != firstRun
                && TilesActivity.sequenceAnimator.isStarted());
        tap(tiles, fallingTile(tiles, 0));
        assertEquals("8", tiles.gradeText.getText().toString());
    }

    @Test
    public void infinityStartsOverFasterWhenTheTilesRunOutAndNeverEnds() {
        // Called again with 4 notes, it replaces the 20 notes from @Before, so one round is short.
        insertSong(app, SONG, "Twenty Steps", 4);
        controller = startTiles(app, 7);
        TilesActivity tiles = controller.get();
        // Infinity starts at speed factor 3 and goes up by one each time the tiles run out.
        assertEquals(3, tiles.speedFactor);
        long firstRound = TilesActivity.sequenceAnimator.getTotalDuration();
        // Idling 500 ms past the round's total duration makes sure the round has ended and a new
        // one has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(firstRound + 500));
        assertEquals(4, tiles.speedFactor);
        assertTrue(TilesActivity.sequenceAnimator.isStarted());
        assertTrue(TilesActivity.sequenceAnimator.getTotalDuration() < firstRound);
        // A further 60 s starts no activity: Infinity never opens the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(shadowOf(tiles).getNextStartedActivity());
    }

    // --- what the tests share ---

    /** Replaces the song's row and notes: count one-second notes, with no left hand. */
    public static void insertSong(Application app, int songId, String title, int count) {
        SupportSQLiteDatabase db = ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        // INSERT OR REPLACE lets a test call this again for the same id. The notes are deleted
        // separately, so no old ones remain.
        db.execSQL("INSERT OR REPLACE INTO song (id,t,leaderboard_l,leaderboard_p,coin_cost,base_easy_score,preloaded,f,g,genres,album,s,artist,fav,u,icon,l,"
                + "score_l,score_l_easy,score_l_medium,score_l_hard,score_p,score_p_easy,score_p_medium,score_p_hard,score_p_infinity,perf_accuracy,perf_speed,perf_other,tempo) "
                + "VALUES (" + songId + ",'" + title + "','lb_steps_learn','lb_steps_play',0,5,1,'midi',4,'4',0,1,1,0,'-','-','Easy',0,0,0,0,0,0,0,0,0,0,0,0,100)");
        db.execSQL("DELETE FROM sheetmusic WHERE s = " + songId);
        for (int i = 1; i <= count; i++) {
            // bar_no (i + 3) / 4 puts four notes in a bar: notes 1 to 4 in bar 1 and 5 to 8 in bar
            // 2. hand_2 is always 'rest'.
            db.execSQL("INSERT INTO sheetmusic (s,seq,hand_1_Sound,hand_1_Length,hand_2_Sound,hand_2_Length,unitBeatDuration,chord,chordLength,bar_no,play_speed,hand_1_has_dot,hand_2_has_dot) "
                    + "VALUES (" + songId + "," + i + ",'" + NOTES[(i - 1) % NOTES.length] + "',4,'rest',4,250,'-',0," + ((i + 3) / 4) + ",0,0,0)");
        }
    }

    /** The tiles screen as the chooser's level button opens it, with its notes loaded and started. */
    public static ActivityController<TilesActivity> startTiles(Application app, int level) {
        // The level travels in the prefs; the intent carries only the chooser flag.
        AppPrefs.putInt(app, "tutorialPlayingLevel", level);
        Bundle bundle = new Bundle();
        bundle.putBoolean("playingFromChooserPage", true);
        Intent intent = new Intent(app, TilesActivity.class).putExtras(bundle);
        // Callers close the returned controller; the tests do it in @After.
        ActivityController<TilesActivity> controller = Robolectric.buildActivity(TilesActivity.class, intent).setup();
        TilesActivity tiles = controller.get();
        // the notes load 2 s in and start 2 s later; the loading cover is gone after 3 s
        waitForStart();
        idle(1000);
        assertEquals(View.GONE, tiles.findViewById(R.id.page_loading_frameLayout).getVisibility());
        // the song, the guest's score of it and the guest are read once the tiles are laid out
        waitUntil(() -> AppUtils.connectionCallback != null && AppUtils.midiSession != null && AppPrefs.user != null);
        return controller;
    }

    /** Forgets what an earlier screen read (kept in static fields) and opens the databases afresh. */
    public static Application freshInstall() {
        // frames come with the clock (every 16 ms of it): a falling tile takes its time, as on a device
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // These statics outlive a test, because Robolectric runs every test in the same JVM.
        // Nulling them makes the next getInstance open the databases afresh.
        ProjectDatabase.INSTANCE = null;
        com.jalsanix.base_library.db.ProjectDatabase.INSTANCE = null;
        AppUtils.connectionCallback = null;
        AppUtils.midiSession = null;
        AppPrefs.user = null;
        MidiDriver.reset();
        return RuntimeEnvironment.getApplication();
    }

    public static void closeDatabases() {
        // Closed before nulling, so no open handle outlives the test.
        if (ProjectDatabase.INSTANCE != null) {
            ProjectDatabase.INSTANCE.close();
        }
        ProjectDatabase.INSTANCE = null;
        if (com.jalsanix.base_library.db.ProjectDatabase.INSTANCE != null) {
            com.jalsanix.base_library.db.ProjectDatabase.INSTANCE.close();
        }
        com.jalsanix.base_library.db.ProjectDatabase.INSTANCE = null;
    }

    /** Lets the main looper and the database threads run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms looper time plus 20 ms real time. The assert after the loop
        // reports a timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main looper run until the tiles fall. */
    public static void waitForStart() {
        // the notes are read on a background thread: give it real time too
        for (int i = 0; i < 200 && (TilesActivity.sequenceAnimator == null || !TilesActivity.sequenceAnimator.isStarted()); i++) {
            idle(100);
            sleep(20);
        }
        assertNotNull(TilesActivity.sequenceAnimator);
        assertTrue(TilesActivity.sequenceAnimator.isStarted());
    }

    /** Lets the game run until the tile is on the screen. */
    public static ViewSyntaxia fallingTile(TilesActivity tiles, int index) {
        ViewSyntaxia tile = tiles.tileViews.get(index);
        // Tiles start above the screen (negative Y). This allows up to 4000 x 50 ms = 200 s of
        // looper time for the tile to come into view.
        for (int i = 0; i < 4000 && tile.getY() < 0; i++) {
            idle(50);
        }
        assertTrue("tile " + index + " never fell", tile.getY() >= 0);
        return tile;
    }

    /** A finger on the tile and up again. */
    public static void tap(TilesActivity tiles, View tile) {
        int[] at = new int[2];
        tile.getLocationOnScreen(at);
        // The centre of the tile in screen coordinates, sent through the activity as a real touch
        // would be.
        float x = at[0] + tile.getWidth() / 2f;
        float y = at[1] + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 40 ms after the down; the idle moves the clock along by the same 40
        // ms.
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle(40);
    }

    public static Intent waitForNextActivity(android.app.Activity activity, int seconds) {
        Intent next = null;
        // seconds x 2 rounds of 500 ms each gives the asked-for seconds of looper time.
        for (int i = 0; i < seconds * 2 && next == null; i++) {
            idle(500);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    public static boolean wasWritten(int status, int data1, int data2) {
        for (byte[] message : MidiDriver.written) {
            // Java bytes are signed, so the status byte is masked: 0x90 as a byte is -112. Data
            // bytes stay below 0x80 and compare directly.
            if (message.length == 3 && (message[0] & 0xFF) == status && message[1] == data1 && message[2] == data2) {
                return true;
            }
        }
        return false;
    }

    /** Polls the song database until the query has a row (the game saves on a background thread). */
    public static int[] waitForRow(Application app, String sql, int columns) {
        SupportSQLiteDatabase db = ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        for (int tries = 0; tries < 100; tries++) {
            try (Cursor cursor = db.query(sql)) {
                // No row yet means the save has not landed. The cursor is closed and the query
                // retried after 20 ms looper time and 20 ms real time.
                if (cursor.moveToFirst()) {
                    int[] row = new int[columns];
                    for (int c = 0; c < columns; c++) {
                        row[c] = cursor.getInt(c);
                    }
                    return row;
                }
            }
            idle(20);
            sleep(20);
        }
        throw new AssertionError("no row for " + sql);
    }

    /** Polls the accounts database until the guest has the coins. */
    public static int waitForUserCoins(Application app, int coins) {
        SupportSQLiteDatabase db = com.jalsanix.base_library.db.ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        int found = -1;
        // Returns -1 if the user row was never read, or the last coins seen if they never matched.
        for (int tries = 0; tries < 100 && found != coins; tries++) {
            try (Cursor cursor = db.query("SELECT coins FROM user WHERE id = 1")) {
                if (cursor.moveToFirst()) {
                    found = cursor.getInt(0);
                }
            }
            idle(20);
            sleep(20);
        }
        return found;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
