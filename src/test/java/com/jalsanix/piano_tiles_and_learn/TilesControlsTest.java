/*
 * Drives the tiles screen through its pause dialog and its symbol chooser with Robolectric,
 * reusing the setup and input helpers of TilesPlayTest. Before each test, a fresh install gets a
 * six-note song and Play mode, and the screen starts on level 5, so every tapped tile adds 8 to
 * the grade. After each test, the activity is run down and the static database instances are
 * closed. The pause and chooseSymbol helpers open their dialog through a screen button and take it
 * as the latest dialog Robolectric saw, checking that it is showing.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.idle;
import static com.jalsanix.piano_tiles_and_learn.TilesPlayTest.fallingTile;
import static com.jalsanix.piano_tiles_and_learn.TilesPlayTest.startTiles;
import static com.jalsanix.piano_tiles_and_learn.TilesPlayTest.tap;
import static com.jalsanix.piano_tiles_and_learn.TilesPlayTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPrefs;

/**
 * The tiles screen's controls: pause with its dialog (continue, restart, song list), back to the song list,
 * and the tile symbols (icons, tiles, notes) with the "already in use" message.
 */
@RunWith(RobolectricTestRunner.class)
public class TilesControlsTest {

    private Application app;
    private ActivityController<TilesActivity> controller;

    @Before
    public void playTheSong() {
        app = TilesPlayTest.freshInstall();
        // Six notes keep a restart short and let the test check that a restart builds exactly six
        // tile views again.
        TilesPlayTest.insertSong(app, TilesPlayTest.SONG, "Twenty Steps", 6);
        AppPrefs.putString(app, "modePLayOrLearn", "modePlay");
        AppPrefs.putInt(app, "playingNowSongId", TilesPlayTest.SONG);
        controller = startTiles(app, 5);
    }

    @After
    public void close() {
        if (controller != null) {
            // Runs only when setup got far enough to build the screen; the lifecycle is run down
            // before the databases close.
            controller.pause().stop().destroy();
        }
        // Closes and nulls both static database instances, so the next freshInstall opens them
        // again.
        TilesPlayTest.closeDatabases();
    }

    @Test
    public void pauseShowsItsDialogThenContinueResumesRestartStartsOverAndSongListLeaves() {
        TilesActivity tiles = controller.get();
        tap(tiles, fallingTile(tiles, 0));
        // One tile on level 5 scores 5 + 3 = 8.
        assertEquals("8", tiles.gradeText.getText().toString());

        Dialog pause = pause(tiles);
        // The animator is a static field of TilesActivity, so it is read through the class, not
        // the instance.
        assertTrue(TilesActivity.sequenceAnimator.isPaused());
        assertFalse(tiles.backgroundAnimation.isRunning());
        ((TextView) pause.findViewById(R.id.result_gotoContinue)).performClick();
        assertFalse(pause.isShowing());
        assertFalse(TilesActivity.sequenceAnimator.isPaused());
        tap(tiles, fallingTile(tiles, 1));
        // The second tile adds another 8, so the grade kept its value across the pause.
        assertEquals("16", tiles.gradeText.getText().toString());

        ViewSyntaxia firstTile = tiles.tileViews.get(0);
        pause = pause(tiles);
        pause.findViewById(R.id.result_gotoRestart).performClick();
        assertFalse(pause.isShowing());
        // the tiles are cleared, the notes load again and the song starts over from 0
        waitForStart();
        assertEquals(6, tiles.tileViews.size());
        // A different object at index 0 shows the tiles were created again rather than reused.
        assertNotSame(firstTile, tiles.tileViews.get(0));
        assertEquals("0", tiles.gradeText.getText().toString());
        tap(tiles, fallingTile(tiles, 0));
        assertEquals("8", tiles.gradeText.getText().toString());

        pause = pause(tiles);
        pause.findViewById(R.id.result_gotoSongList).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the back press
        // sees only the start that press caused.
        Intent songs = shadowOf(tiles).getNextStartedActivity();
        assertEquals(SongsActivity.class.getName(), songs.getComponent().getClassName());
        // Leaving for the song list empties the tile list.
        assertTrue(tiles.tileViews.isEmpty());

        tiles.onBackPressed();
        assertEquals(SongsActivity.class.getName(), shadowOf(tiles).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSymbolsDialogSwitchesTilesIconsAndNotesAndTheSymbolInUseSaysSo() {
        TilesActivity tiles = controller.get();
        // icons by default: square tiles
        ViewSyntaxia tile = tiles.tileViews.get(0);
        // Square layout params mark the icon style.
        assertEquals(tile.getLayoutParams().width, tile.getLayoutParams().height);

        chooseSymbol(tiles, R.id.symbol_tile_container);
        assertEquals("symbolStyleTiles", AppPrefs.getString(app, "symbolStyle", ""));
        waitForStart();
        // tiles: as tall as the note is long (4 units x 20)
        assertEquals(80, tiles.tileViews.get(0).getLayoutParams().height);

        chooseSymbol(tiles, R.id.symbol_tile_container);
        // Picking the style already in use shows the snackbar instead of a change.
        assertEquals(tiles.getString(R.string.already_using_symbol), snackbarText(tiles));

        chooseSymbol(tiles, R.id.symbol_note_container);
        assertEquals("symbolStyleNote", AppPrefs.getString(app, "symbolStyle", ""));
        waitForStart();
        tile = tiles.tileViews.get(0);
        assertEquals(tile.getLayoutParams().width, tile.getLayoutParams().height);

        chooseSymbol(tiles, R.id.symbol_icon_container);
        assertEquals("symbolStyleIcons", AppPrefs.getString(app, "symbolStyle", ""));
        waitForStart();

        // a new visit of the screen starts with icons again
        chooseSymbol(tiles, R.id.symbol_tile_container);
        // A pause and resume acts as leaving and coming back; the saved style is icons again,
        // though tiles was the last choice.
        controller.pause().resume();
        assertEquals("symbolStyleIcons", AppPrefs.getString(app, "symbolStyle", ""));
    }

    private static Dialog pause(TilesActivity tiles) {
        // The assertions fail if the button opened no dialog; the title check tells the pause
        // dialog from any other.
        tiles.playPauseButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(tiles.getString(R.string.dialog_page_title_pause),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        return dialog;
    }

    private static void chooseSymbol(TilesActivity tiles, int symbol) {
        tiles.symbolButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A choice closes the dialog at once; the short idle lets work posted on the main looper
        // run before the caller checks prefs or waits for the tiles to fall again.
        dialog.findViewById(symbol).performClick();
        assertFalse(dialog.isShowing());
        idle(100);
    }

    private static String snackbarText(TilesActivity tiles) {
        // The snackbar's text view is found by the Material library's id in the window's decor
        // view; null means no snackbar was shown.
        TextView text = tiles.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(text);
        return text.getText().toString();
    }
}
