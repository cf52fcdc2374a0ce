/*
 * Checks the free piano screen: keys, scrolling, labels, instrument, metronome, tempo and volume.
 * It also holds the helpers that the other screen tests in this package reuse. resetDatabases must
 * run before each test: it clears androidx's cached view-model factory, closes the three Room
 * singletons and deletes their files. Time moves two ways: idle advances Robolectric's main looper
 * clock and runs whatever is due, and sleep blocks the real thread so Room's background executors
 * can finish; waitFor and waitUntil alternate the two until a condition holds. MIDI output is read
 * from MidiDriver.written, reset for each test, and turned by hex into strings such as "90 3C 58"
 * for comparison.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The free piano (Home → Piano): keys, scrolling, labels, instrument, metronome, tempo and volume. */
@RunWith(RobolectricTestRunner.class)
public class PianoTest {

    @Before
    public void fresh() {
        resetDatabases();
        MidiDriver.reset();
    }

    /** Each test starts on the shipped databases: an earlier test's instances and files are dropped. */
    static void resetDatabases() {
        // androidx keeps its view model factory, and with it the first test's application and database folder
        forgetEarlierApplication();
        // The databases are closed before their files are deleted, so no open instance still
        // points at removed files.
        closeDatabases();
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("syntaxia_piano_tiles_and_learn");
        app.deleteDatabase("base_midi_library.db");
        app.deleteDatabase("base_library.db");
    }

    /**
     * lifecycle keeps the first Application it is given in a static factory, and every AndroidViewModel made
     * afterwards gets it: without this, the view models of a later test open the databases of the first one.
     */
    static void forgetEarlierApplication() {
        org.robolectric.util.ReflectionHelpers.setStaticField(
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /**
     * Closes and forgets the three databases (songs, MIDI, accounts) that an earlier test may have opened. Each is
     * opened first: Room's close would wait for a first open still running in the background, which waits for close.
     */
    static void closeDatabases() {
        // Each block opens the database, closes it and sets the static field to null, so the next
        // test does not reuse a closed instance.
        if (com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.INSTANCE != null) {
            com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.INSTANCE.getOpenHelper().getWritableDatabase();
            com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.INSTANCE.close();
            com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.INSTANCE = null;
        }
        if (com.jalsanix.base_midi_library.db.ProjectDatabase.instance != null) {
            com.jalsanix.base_midi_library.db.ProjectDatabase.instance.getOpenHelper().getWritableDatabase();
            com.jalsanix.base_midi_library.db.ProjectDatabase.instance.close();
            com.jalsanix.base_midi_library.db.ProjectDatabase.instance = null;
        }
        if (com.jalsanix.base_library.db.ProjectDatabase.INSTANCE != null) {
            com.jalsanix.base_library.db.ProjectDatabase.INSTANCE.getOpenHelper().getWritableDatabase();
            com.jalsanix.base_library.db.ProjectDatabase.INSTANCE.close();
            com.jalsanix.base_library.db.ProjectDatabase.INSTANCE = null;
        }
    }

    /** Opens the piano from its home tile and waits until the keys are laid out and measured for touch. */
    static PianoActivity openPianoFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.page_recyclerview);
        // The home list must be measured and laid out before its view holders exist.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        // Position 0 of the home tiles is the piano, whereas MidiDeviceTest opens position 2.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grand_layout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PianoActivity.class.getName(), intent.getComponent().getClassName());
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class, intent).setup().get();
        // 3.5 s of looper time lets the piano's delayed setup lay out and measure the keys before
        // any touch.
        idle(3500);
        return piano;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so the test fails instead of carrying on early.
            throw new RuntimeException(e);
        }
    }

    /** Waits for the database executors: until the condition holds or 5 s have passed. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // At most 100 rounds of 50 ms looper time plus a 50 ms real sleep: 5 s of looper time and
        // about 5 s of real time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            sleep(50);
        }
        // When the condition never held, the final check fails the test with a plain assertion
        // error.
        assertTrue(condition.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Room answers on its own threads: the main looper runs while they work, until done holds or millis have passed. */
    static void waitUntil(java.util.function.BooleanSupplier done, long millis) {
        // The condition is checked before each idle, so one that already holds returns without
        // moving the clock. The counter counts only looper time: 1000 ms gives 20 rounds of 50 ms.
        for (long waited = 0; waited < millis; waited += 50) {
            if (done.getAsBoolean()) {
                return;
            }
            idle(50);
            TilesPlayTest.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The activity the page started last; it must be of the given class. */
    static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns from the queue and gives null when
        // nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first column of the query's first row, -1 without a row. */
    static int intQuery(androidx.sqlite.db.SupportSQLiteDatabase db, String sql) {
        try (android.database.Cursor cursor = db.query(sql)) {
            // Returns -1 when the query gives no row; the cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** Touches the key view (down, then up) as a finger would, at a height inside the keyboard. */
    static void touchKey(PianoActivity piano, View key, boolean black) {
        int[] top = new int[2];
        piano.playerContainer.getLocationOnScreen(top);
        // y is in screen coordinates. A black key is touched 5 px below the container's top and a
        // white key 5 px above its bottom, in both cases at x 10 in the key's own coordinates.
        int y = black ? top[1] + 5 : top[1] + piano.playerContainer.getHeight() - 5;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0);
        key.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0);
        // Nothing is idled after the up, so callers idle themselves before reading the delayed
        // note-off.
        key.dispatchTouchEvent(up);
    }

    static List<String> written() {
        return hex(MidiDriver.written);
    }

    static List<String> hex(List<byte[]> messages) {
        List<String> out = new ArrayList<>();
        for (byte[] message : messages) {
            StringBuilder hex = new StringBuilder();
            for (byte b : message) {
                // b & 0xFF widens the signed byte as unsigned: byte 0x90 is -112, masked it is
                // 144, and %02X prints "90". A space goes before every byte but the first, giving
                // "90 3C 58".
                hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
            }
            out.add(hex.toString());
        }
        return out;
    }

    static boolean showsText(View view, String text) {
        // Searches the view tree depth first for a TextView whose whole text equals the string,
        // and stops at the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int pressedColor(View key) {
        // The key's background must be a GradientDrawable or the cast throws. The default color of
        // its color state list is what the tests compare.
        return ((GradientDrawable) key.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void touchingAWhiteAndABlackKeyPressesThemAndSoundsTheirNotes() {
        PianoActivity piano = openPianoFromHome();
        View c4 = KeyViewManager.whiteKeyViews.get(24);
        // whiteKeyViews index 24 is C4. blackKeyViews index 76 is the key that sounds 3D, the note
        // above C4.
        View cSharp4 = KeyViewManager.blackKeyViews.get(76);
        int released = pressedColor(c4);

        MidiDriver.reset();
        long now = SystemClock.uptimeMillis();
        int[] top = new int[2];
        piano.playerContainer.getLocationOnScreen(top);
        int y = top[1] + piano.playerContainer.getHeight() - 5;
        // The down alone shows the pressed color and writes the note-on at once, velocity 58.
        c4.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals(0xFFBBDEFB, pressedColor(c4));
        assertEquals(List.of("90 3C 58"), written());

        // The up restores the released color at once, but the note-off appears only after 400 ms
        // of looper time.
        c4.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(released, pressedColor(c4));
        idle(400);
        assertEquals(List.of("90 3C 58", "80 3C 58"), written());

        MidiDriver.reset();
        touchKey(piano, cSharp4, true);
        idle(400);
        assertEquals(List.of("90 3D 58", "80 3D 58"), written());
    }

    @Test
    public void theKeyboardScrollsByAStepALeapAndToTheSliderPosition() {
        PianoActivity piano = openPianoFromHome();
        int keyWidth = AppPrefs.getInt(piano, "pKeyWidth", 0);
        int keysOnScreen = AppPrefs.getVisibleKeys(piano);
        assertTrue(keyWidth > 0);
        int start = piano.keyboardScrollView.getScrollX();

        // One step scrolls by one key width. One leap scrolls by the visible key count minus one:
        // 12 keys of 100 px, for example, scroll by 1100 px.
        piano.findViewById(R.id.piano_scroll_forward_step).performClick();
        assertEquals(start + keyWidth, piano.keyboardScrollView.getScrollX());
        piano.findViewById(R.id.piano_scroll_back_step).performClick();
        assertEquals(start, piano.keyboardScrollView.getScrollX());

        piano.findViewById(R.id.piano_scroll_forward_leap).performClick();
        assertEquals(start + (keysOnScreen - 1) * keyWidth, piano.keyboardScrollView.getScrollX());
        piano.findViewById(R.id.piano_scroll_back_leap).performClick();
        assertEquals(start, piano.keyboardScrollView.getScrollX());

        SeekBar slider = piano.findViewById(R.id.pianoSlider);
        slider.setProgress(30);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly. Progress
        // 30 scrolls to 15 key widths and saves 30 as the slider position.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(15 * keyWidth, piano.keyboardScrollView.getScrollX());
        assertEquals(30, AppPrefs.getInt(piano, "pianoScrollSliderPos", 0));
    }

    @Test
    public void keyLabelsShowLettersThenDoReMiThenNothing() {
        PianoActivity piano = openPianoFromHome();
        TextView c4Label = KeyViewManager.whiteKeyViews.get(24).findViewById(R.id.key_label);
        assertEquals("C4", c4Label.getText().toString());

        // With do-re-mi labels, index 24 reads "do" and index 28, four white keys higher, reads
        // "sol".
        chooseKeyLabel(piano, R.id.radioButton_doremi);
        assertEquals("doReMi", AppPrefs.getString(piano, "keyLabel", ""));
        c4Label = KeyViewManager.whiteKeyViews.get(24).findViewById(R.id.key_label);
        assertEquals("do", c4Label.getText().toString());
        assertEquals("sol", ((TextView) KeyViewManager.whiteKeyViews.get(28).findViewById(R.id.key_label)).getText().toString());

        chooseKeyLabel(piano, R.id.radioButton_none);
        assertEquals("noKey", AppPrefs.getString(piano, "keyLabel", ""));
        c4Label = KeyViewManager.whiteKeyViews.get(24).findViewById(R.id.key_label);
        // The no-label choice hides the label as INVISIBLE.
        assertEquals(View.INVISIBLE, c4Label.getVisibility());
    }

    static void chooseKeyLabel(PianoActivity piano, int radioId) {
        piano.findViewById(R.id.current_key_label).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(piano.getString(R.string.dialog_page_title_key_label),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(radioId).performClick();
        dialog.findViewById(R.id.dialog_btn_close).performClick();
        assertFalse(dialog.isShowing());
        // 100 ms of looper time let work posted by the choice run before labels or prefs are read.
        idle(100);
    }

    @Test
    public void theOrganAndTheGrandPianoChangeTheProgramAndTheCurrentOneIsRefused() {
        PianoActivity piano = openPianoFromHome();
        MidiDriver.reset();

        // The organ saves program 19 and writes C0 13, since 13 hex is 19.
        chooseInstrument(piano, R.id.instr_c_organ);
        assertEquals(19, AppPrefs.getInt(piano, "currInstr", 0));
        assertTrue(written().contains("C0 13"));

        MidiDriver.reset();
        // Choosing the current instrument again writes nothing and shows the already-current text.
        chooseInstrument(piano, R.id.instr_c_organ);
        assertTrue(written().isEmpty());
        assertTrue(showsText(piano.getWindow().getDecorView(), piano.getString(R.string.instrument_current_already)));

        chooseInstrument(piano, R.id.instr_c_grand_piano);
        // The default of 19 makes a missing value fail; the grand piano saves 0 and writes C0 00.
        assertEquals(0, AppPrefs.getInt(piano, "currInstr", 19));
        assertTrue(written().contains("C0 00"));
    }

    static void chooseInstrument(PianoActivity piano, int instrumentId) {
        piano.findViewById(R.id.current_instrument).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(instrumentId).performClick();
        assertFalse(dialog.isShowing());
        idle(100);
    }

    @Test
    public void theMetronomeStartsAndStopsAndTheTempoAndVolumeAreSet() {
        PianoActivity piano = openPianoFromHome();
        View tempoButton = piano.findViewById(R.id.current_tempo);

        // Play starts the metronome, which takes a nonzero sound id and shows the tempo button.
        piano.findViewById(R.id.playPauseButton).performClick();
        assertTrue(piano.unusedSoundId != 0);
        assertEquals(View.VISIBLE, tempoButton.getVisibility());

        tempoButton.performClick();
        Dialog tempoDialog = ShadowDialog.getLatestDialog();
        SeekBar tempo = tempoDialog.findViewById(R.id.tempoSlider);
        // Progress 50 shows 175 bpm, which is 70 + 2.1 × 50. The saved tempo factor is (175 − 70)
        // / 2.1 / 47.6 + 0.7 = 50 / 47.6 + 0.7 ≈ 1.7504.
        tempo.setProgress(50);
        shadowOf(tempo).getOnSeekBarChangeListener().onStopTrackingTouch(tempo);
        assertEquals("175", ((TextView) tempoDialog.findViewById(R.id.viz_keys_current)).getText().toString());
        assertEquals((175 - 70) / 2.1f / 47.6f + 0.7f, AppPrefs.getFloat(piano, "tempoV", 1f), 0.0001f);
        tempoDialog.findViewById(R.id.dialog_btn_close).performClick();

        // Pressing play again stops the metronome: the sound id goes back to 0 and the tempo
        // button is hidden.
        piano.findViewById(R.id.playPauseButton).performClick();
        assertEquals(0, piano.unusedSoundId);
        assertEquals(View.INVISIBLE, tempoButton.getVisibility());

        MidiDriver.reset();
        piano.findViewById(R.id.current_volume).performClick();
        Dialog volumeDialog = ShadowDialog.getLatestDialog();
        SeekBar volume = volumeDialog.findViewById(R.id.volumeSlider);
        volume.setProgress(50);
        // Volume progress 50 writes exactly one controller-7 message, B0 07 4C, and saves 50.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(List.of("B0 07 4C"), written());
        assertEquals(50, AppPrefs.getInt(piano, "pianoVolumeV", 0));
    }

    @Test
    public void theVisibleKeysStayBetweenNineAndThirtyFiveAndResetToTwelve() {
        PianoActivity piano = openPianoFromHome();
        piano.findViewById(R.id.current_viz_piano_keys).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView current = dialog.findViewById(R.id.viz_keys_current);
        // 40 clicks each way go past both limits: the count holds at 35 on the way up and at 9 on
        // the way down, and reset sets it to 12.
        for (int i = 0; i < 40; i++) {
            dialog.findViewById(R.id.viz_keys_increase).performClick();
        }
        assertEquals("35", current.getText().toString());
        assertEquals(35, AppPrefs.getVisibleKeys(piano));
        for (int i = 0; i < 40; i++) {
            dialog.findViewById(R.id.viz_keys_decrease).performClick();
        }
        assertEquals(9, AppPrefs.getVisibleKeys(piano));
        dialog.findViewById(R.id.viz_keys_reset_default).performClick();
        assertEquals("12", current.getText().toString());
        assertEquals(12, AppPrefs.getVisibleKeys(piano));
        dialog.findViewById(R.id.dialog_btn_close).performClick();
        int screenWidthDp = piano.getResources().getConfiguration().screenWidthDp;
        // The saved key width is the screen width in dp divided by 12 with integer division, then
        // converted to pixels: a 360 dp screen gives 30 dp per key.
        assertEquals(AppUtils.dpToPx(piano, screenWidthDp / 12), AppPrefs.getInt(piano, "pKeyWidth", 0));
    }
}
