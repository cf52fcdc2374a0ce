/*
 * Opens the level chooser the way the song list does, with song extras and the mode and grades
 * left in the preferences, and checks what it shows and what each button starts. The grades string
 * holds nine fields: play overall, easy, medium, hard and infinity, then learn overall, easy,
 * medium and hard. The mode decides which five or four of them are shown. Each test starts the
 * chooser through startChooser, which keeps the controller so that the after-hook can tear it down
 * before the databases are closed.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.idle;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.text;
import static com.jalsanix.piano_tiles_and_learn.TilesPlayTest.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.AppPrefs;

/**
 * The level chooser: the song's grades of the mode picked in the song list, the play levels (Easy 5, Medium
 * 10, Hard 15, Infinity 7) opening the tiles, the learn levels and the play/watch radios, the visit count behind the
 * interstitial (which never loads here), and the notes of a song the database lacks taken from the bundled update.
 */
@RunWith(RobolectricTestRunner.class)
public class TilesChooserTest {

    private Application app;
    /**
     * Set by startChooser in every test and used by close to run pause, stop and destroy.
     */
    private ActivityController<ChooserActivity> controller;

    @Before
    public void freshInstall() {
        app = TilesPlayTest.freshInstall();
    }

    @After
    public void close() {
        // The activity is torn down before the databases are closed.
        controller.pause().stop().destroy();
        TilesPlayTest.closeDatabases();
    }

    @Test
    public void playShowsThePlayGradesAndEachLevelOpensTheTilesAtItsLevel() {
        // what the song list leaves when Play is picked: the mode and the song's grades (play overall, easy,
        // medium, hard, infinity, then learn overall, easy, medium, hard)
        AppPrefs.putString(app, "modePLayOrLearn", "modePlay");
        AppPrefs.putString(app, "grades_song", "160|160|0|0|0|30|10|20|0|");
        // The visit count starts at 3 so that opening the chooser can be seen to raise it to 4.
        AppPrefs.putInt(app, "chanceToDisplayAds", 3);
        ChooserActivity chooser = startChooser(1, "Twinkle Twinkle Little Star", "Traditional");

        assertEquals("Twinkle Twinkle Little Star", text(chooser, R.id.song_title));
        assertEquals("Traditional", text(chooser, R.id.song_artist));
        // In play mode the first five fields are shown, so "160|160|0|0|0|…" gives overall 160,
        // easy 160 and 0 for the rest.
        assertEquals("160", text(chooser, R.id.song_grade_overall));
        assertEquals("160", text(chooser, R.id.song_grade_easy_tile));
        assertEquals("0", text(chooser, R.id.song_grade_medium_tile));
        assertEquals("0", text(chooser, R.id.song_grade_hard_tile));
        assertEquals("0", text(chooser, R.id.song_grade_infinity_tile));
        assertEquals(View.VISIBLE, chooser.sectionPlayPianoTile.getVisibility());
        assertEquals(View.GONE, chooser.sectionLearnPiano.getVisibility());
        // the song now playing, for the screens that follow; one more visit counted
        assertEquals(1, AppPrefs.getInt(app, "playingNowSongId", 0));
        assertEquals("Twinkle Twinkle Little Star", AppPrefs.getString(app, "playingNowSong", ""));
        // One visit added: 3 becomes 4.
        assertEquals(4, AppPrefs.getInt(app, "chanceToDisplayAds", 0));
        idle(3000);
        // After three seconds of looper time the loading frame is hidden.
        assertEquals(View.GONE, chooser.loadingFrame.getVisibility());

        int[] buttons = {R.id.play_piano_tile_easy, R.id.play_piano_tile_medium, R.id.play_piano_tile_hard, R.id.play_piano_tile_infinity};
        // Levels follow the button order: Easy 5, Medium 10, Hard 15, Infinity 7.
        int[] levels = {5, 10, 15, 7};
        for (int i = 0; i < buttons.length; i++) {
            chooser.findViewById(buttons[i]).performClick();
            Intent tiles = shadowOf(chooser).getNextStartedActivity();
            assertEquals(TilesActivity.class.getName(), tiles.getComponent().getClassName());
            // Each click starts the tiles with the chooser flag set and stores that button's level
            // before the next click.
            assertTrue(tiles.getBooleanExtra("playingFromChooserPage", false));
            assertEquals(levels[i], AppPrefs.getInt(app, "tutorialPlayingLevel", 0));
        }
    }

    @Test
    public void learnShowsTheLearnGradesAndTheRadiosChooseToPlayAlongOrWatch() {
        AppPrefs.putString(app, "modePLayOrLearn", "modeLearn");
        AppPrefs.putString(app, "grades_song", "160|160|0|0|0|30|10|20|0|");
        ChooserActivity chooser = startChooser(2, "Ode to Joy", "Ludwig van Beethoven");

        // In learn mode the last four fields are shown, so the same string gives overall 30, easy
        // 10, medium 20 and hard 0.
        assertEquals("30", text(chooser, R.id.song_grade_overall));
        assertEquals("10", text(chooser, R.id.song_grade_easy));
        assertEquals("20", text(chooser, R.id.song_grade_medium));
        assertEquals("0", text(chooser, R.id.song_grade_hard));
        assertEquals(View.GONE, chooser.sectionPlayPianoTile.getVisibility());
        assertEquals(View.VISIBLE, chooser.sectionLearnPiano.getVisibility());

        // the radios are wired in the layout (android:onClick="isPlayOrWatchMode")
        chooser.watchRadioButton.performClick();
        // Watch stores 2 and play stores 1.
        assertEquals(2, AppPrefs.getInt(app, "isPlayingOrWatching", 0));
        chooser.playRadioButton.performClick();
        assertEquals(1, AppPrefs.getInt(app, "isPlayingOrWatching", 0));

        chooser.watchRadioButton.performClick();
        // The radio choice is kept when a learn level starts: the hard button stores 15 and leaves
        // 2 in place.
        chooser.findViewById(R.id.learn_piano_hard).performClick();
        Intent learn = shadowOf(chooser).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(15, AppPrefs.getInt(app, "tutorialPlayingLevel", 0));
        assertEquals(2, AppPrefs.getInt(app, "isPlayingOrWatching", 0));
    }

    @Test
    public void aSongWithoutNotesInTheDatabaseGetsThemFromTheBundledUpdate() {
        // song 6 is in the database without notes; the bundled update (updates/ongoing/sheetmusic.csv) has 6
        SupportSQLiteDatabase db = ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        // The song row is written with no sheet music, so the chooser has to take the notes from
        // the bundled update.
        TilesPlayTest.insertSong(app, 6, "Row Row Row Your Boat", 0);
        assertEquals(0, countNotes(db, 6));
        AppPrefs.putString(app, "modePLayOrLearn", "modePlay");
        ChooserActivity chooser = startChooser(6, "Row Row Row Your Boat", "Traditional");

        // Up to 100 rounds of looper and real time, stopping once the six notes are there.
        for (int i = 0; i < 100 && countNotes(db, 6) < 6; i++) {
            idle(50);
            sleep(20);
        }
        assertEquals(6, countNotes(db, 6));
        // The loading text still shows the download message.
        assertEquals(chooser.getString(R.string.intro_download_song), chooser.loadingText.getText().toString());
    }

    /** The chooser as the song list opens it for a song. */
    private ChooserActivity startChooser(int songId, String title, String artist) {
        Bundle bundle = new Bundle();
        bundle.putInt("playingNowSongId", songId);
        bundle.putString("playingNowSong", title);
        bundle.putString("playingNowSongBy", artist);
        Intent intent = new Intent(app, ChooserActivity.class).putExtras(bundle);
        // setup runs the whole start-up, and the controller is kept for the teardown in close.
        controller = Robolectric.buildActivity(ChooserActivity.class, intent).setup();
        idle(100);
        return controller.get();
    }

    private static int countNotes(SupportSQLiteDatabase db, int songId) {
        // COUNT(*) always returns one row, so moveToFirst succeeds even when the song has no
        // notes.
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM sheetmusic WHERE s = " + songId)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
