package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.midi.receiver.MidiPortReceiver;
import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Learn a song on the virtual piano (Chooser → Learn Easy/Medium/Hard), on the shipped song 5, "Happy Birthday":
 * C4 C4 D4 C4 F4 E4 and a rest, each step 1 or 2 (4 for E4) beats of 250 ms, the left hand F3 under D4 and C3 under E4.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {
    /**
     * Key indices as KeyViewManager numbers them. touchKey treats any index above 52 as a black
     * key and any other as a white key.
     */
    static final int C4 = 24, D4 = 25, E4 = 26, F4 = 27, G4 = 28;

    @Before
    public void fresh() {
        // These are statics that outlive an activity, so each test clears them: open databases,
        // the shared playback animators and the synthesizer's message list.
        PianoTest.closeDatabases();
        LearnActivity.playbackAnimators = null;
        MidiDriver.reset();
    }

    /** Lets the main looper run for the time, task by task in their order, so that animation frames follow the clock. */
    static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        // The cap of 100000 tasks stops a looper that keeps posting work at the same time from
        // spinning forever.
        for (int i = 0; i < 100000; i++) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            // A time of 0 means nothing is queued. A task due after the end is left for a later
            // idle.
            if (next == 0 || next > end) {
                break;
            }
            // Tasks run one at a time, so each one runs at its own scheduled time rather than all
            // at the end of the span.
            looper.runOneTask();
        }
        // The last task run was due at or before the end, so left is 0 or more.
        long left = end - SystemClock.uptimeMillis();
        if (left > 0) {
            looper.idleFor(Duration.ofMillis(left));
        }
    }

    /** Lets the main looper and Room's executors run until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // Each round gives 50 ms of looper time and 20 ms of real sleep. The real sleep lets
        // Room's background threads progress, which looper time alone does not move.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more so that a timeout fails here.
        assertTrue(condition.getAsBoolean());
    }

    /** Opens song 5 on the chooser, picks play or watch and the level's learn button, and opens what it starts. */
    static LearnActivity openLearn(int levelButton, boolean watch) {
        // Song 5 has 7 steps: six notes and the closing rest.
        return openLearn(5, "Happy Birthday", 7, levelButton, watch);
    }

    static LearnActivity openLearn(int songId, String title, int steps, int levelButton, boolean watch) {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.putString(context, "modePLayOrLearn", "modeLearn");
        Intent toChooser = new Intent(context, ChooserActivity.class)
                .putExtra("playingNowSongId", songId)
                .putExtra("playingNowSong", title)
                .putExtra("playingNowSongBy", "Traditional");
        ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class, toChooser).setup().get();
        idle(500);
        // Watch or play must be chosen before the level button, because that button starts the
        // learn screen.
        chooser.findViewById(watch ? R.id.radioButton_is_watch : R.id.radioButton_is_play).performClick();
        chooser.findViewById(levelButton).performClick();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), intent.getComponent().getClassName());
        LearnActivity learn = Robolectric.buildActivity(LearnActivity.class, intent).setup().get();
        // The notes load in the background. The check needs every step shown and the title filled,
        // not just one of the two.
        waitFor(() -> learn.noteViews.size() == steps && learn.songTitleText.getText().length() > 0);
        // Lets 3.5 s of looper time pass before the test acts.
        idle(3500);
        return learn;
    }

    static List<String> noteTexts(LearnActivity learn) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < learn.notesContainer.getChildCount(); i++) {
            texts.add(((TextView) learn.notesContainer.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** A finger on the key's view, down then up, as the keyboard's touch listeners get it. */
    static void touchKey(int key) {
        View view = key > 52 ? KeyViewManager.blackKeyViews.get(key) : KeyViewManager.whiteKeyViews.get(key);
        assertNotNull("key " + key + " is laid out", view);
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, so they form one gesture. The up comes 80 ms after the
        // down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(50);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(50);
    }

    /** The note-on messages the synthesizer got, as "90 3C" (status and note). */
    static List<String> notesOn() {
        List<String> messages = new ArrayList<>();
        for (byte[] message : MidiDriver.written) {
            // Keeps only three-byte messages whose upper nibble is note-on, on any channel.
            // Two-byte program changes and note-offs drop out.
            if (message.length == 3 && (message[0] & 0xF0) == 0x90) {
                // Masking with 0xFF keeps negative bytes from sign-extending, so 0x90 prints as
                // "90".
                messages.add(String.format("%02X %02X", message[0] & 0xFF, message[1] & 0xFF));
            }
        }
        return messages;
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void playingTheRightKeysAdvancesTheNotesAndTheEndSavesTheLearnScore() {
        LearnActivity learn = openLearn(R.id.learn_piano_easy, false);
        assertEquals("Happy Birthday", learn.songTitleText.getText().toString());
        assertEquals(List.of("C4", "C4", "D4", "C4", "F4", "E4", "-"), noteTexts(learn));

        learn.playPauseButton.performClick();
        idle(100);
        assertTrue(learn.isPlaying);
        assertEquals(0, learn.currentStep);

        touchKey(C4);
        assertEquals(1, learn.currentStep);
        // Easy pays 8 points for a step played right.
        assertEquals("8", learn.gradeText.getText().toString());
        touchKey(C4);
        touchKey(G4); // wrong: the D4 step now gives half its points
        assertEquals(2, learn.currentStep);
        touchKey(D4);
        // 8 + 8 + 4 (the halved D4) = 20.
        assertEquals("20", learn.gradeText.getText().toString());
        touchKey(C4);
        touchKey(F4);
        assertEquals(5, learn.currentStep);
        // 5 of 7 steps done: 5 * 100 / 7 = 71 in integer division.
        assertEquals(71, learn.songProgressBar.getProgress());
        touchKey(E4); // the last note; the rest after it is passed over

        // 5 steps at 8 points (Easy: level 5 + 3) and one at 4, out of 48: 92 %; 6 right keys of 7 pressed: 86 %
        assertFalse(learn.isPlaying);
        assertEquals(100, learn.songProgressBar.getProgress());
        // 5 * 8 + 4 = 44.
        assertEquals(44, AppPrefs.lastScore);
        String remark = AppPrefs.getString(learn, "tutorialLastPlayedGradeRemark", "");
        assertTrue(remark, remark.startsWith("5|6|1|44|44|92|86|"));

        // The result screen starts after a delay, which 2.5 s of looper time covers.
        idle(2500);
        Intent result = shadowOf(learn).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The score row is written in the background, so the test waits for it.
        waitFor(() -> learnScoreSaved(learn) == 44);
    }

    /** Plays every step's keys in turn, as they are waited for, from the play button on. */
    static void playEveryKey(LearnActivity learn) {
        learn.playPauseButton.performClick();
        idle(100);
        // Iterates over a copy, so stepKeys changing during play cannot break the loop.
        for (List<Integer> keys : new ArrayList<>(learn.stepKeys)) {
            for (int key : keys) {
                touchKey(key);
            }
        }
        // The last key ends the game by itself.
        assertFalse(learn.isPlaying);
    }

    /** A learn game pays its own stars in coins, not what the game before it left: 0 stars pays none, 3 pay 3. */
    @Test
    public void aLearnGamePaysItsOwnStarsInCoins() {
        PianoTest.resetDatabases();
        // pendingCoins is static. Setting it to 1 shows that the learn game pays its own stars,
        // not this leftover.
        AppPrefs.pendingCoins = 1; // as a 1-star tiles game left it
        LearnActivity easy = openLearn(R.id.learn_piano_easy, false);
        playEveryKey(easy); // 48 points: no star
        idle(2500);
        // 6 steps at 8 points.
        waitFor(() -> learnScoreSaved(easy) == 48);
        assertEquals(0, PianoInstrumentsTest.guestCoins());

        LearnActivity hard = openLearn(2, "Ode to Joy", 15, R.id.learn_piano_hard, false);
        playEveryKey(hard); // 15 steps at 18 points: 270, 3 stars
        assertEquals(3, AppPrefs.lastStars);
        idle(2500);
        waitFor(() -> PianoInstrumentsTest.guestCoins() == 3);
    }

    /** With "play both hands" off in Settings, a watch game plays only the right hand. */
    @Test
    public void withBothHandsOffOnlyTheRightHandPlays() {
        // A single click on the container turns the setting off.
        Robolectric.buildActivity(com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity.class).setup().get()
                .findViewById(R.id.activity_settings_play_both_hands_container).performClick();
        LearnActivity watch = openLearn(R.id.learn_piano_medium, true);
        // Drops the messages sent while opening, so only playback is compared.
        MidiDriver.reset();
        watch.playPauseButton.performClick();
        // 3.8 s covers every step at 250 ms a beat.
        idle(3800);
        // 0x3C is 60, that is C4.
        assertEquals(List.of("90 3C", "90 3C", "90 3E", "90 3C", "90 41", "90 40"), notesOn()); // no F3, no C3
    }

    /** score_song's learn score of the guest (user 1) for song 5, -1 without a row. */
    static int learnScoreSaved(Context context) {
        // Reads through the open helper with raw SQL, so no DAO is needed.
        Cursor cursor = com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.getInstance(context)
                .getOpenHelper().getReadableDatabase()
                .query("SELECT score_l_easy FROM score_song WHERE userId = 1 AND songId = 5");
        try {
            // Returns -1 when the row has not been written yet.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void notesFromAMidiKeyboardPlayAlongToo() {
        LearnActivity learn = openLearn(R.id.learn_piano_hard, false);
        learn.playPauseButton.performClick();
        idle(100);
        MidiPortReceiver receiver = new MidiPortReceiver();

        // 60 is the keyboard's C4, which is index 24 on the screen.
        receiver.onSend(new byte[]{(byte) 0x90, 60, 100}, 0, 3, 0); // C4 from the keyboard
        idle(50);
        // A note-off, so the next note-on is a fresh press.
        receiver.onSend(new byte[]{(byte) 0x80, 60, 0}, 0, 3, 0);
        idle(50);
        assertEquals(1, learn.currentStep);
        assertEquals("18", learn.gradeText.getText().toString()); // Hard: 15 + 3
        assertTrue(notesOn().contains("90 3C"));

        receiver.onSend(new byte[]{(byte) 0x90, 62, 100}, 0, 3, 0); // D4: not the C4 waited for
        idle(50);
        // A wrong key keeps the step where it is and counts one miss.
        assertEquals(1, learn.currentStep);
        assertEquals(1, learn.missCount);
    }

    @Test
    public void watchModePlaysTheNotesByThemselvesAndPausesAndContinues() {
        LearnActivity learn = openLearn(R.id.learn_piano_medium, true);
        // 2 matches the watch radio button that was picked.
        assertEquals(2, learn.playingOrWatchingMode);
        MidiDriver.reset();
        learn.playPauseButton.performClick();
        idle(600); // C4 (250 ms), C4 (250 ms), D4 with F3 (500 ms) begun
        assertEquals(List.of("90 3C", "90 3C", "90 3E", "90 35"), notesOn());

        learn.playPauseButton.performClick(); // pause: the dialog offers continue / restart / song list
        Dialog pause = latestDialog();
        assertTrue(pause.isShowing());
        // The animators are static, so the paused state is read off the class.
        assertTrue(LearnActivity.playbackAnimators.isPaused());
        idle(2000);
        // Nothing more is played while paused.
        assertEquals(4, notesOn().size());

        pause.findViewById(R.id.result_gotoContinue).performClick();
        assertFalse(pause.isShowing());
        idle(3200); // C4, F4, E4 with C3, then the rest
        assertEquals(List.of("90 3C", "90 3C", "90 3E", "90 35", "90 3C", "90 41", "90 40", "90 30"), notesOn());
        assertEquals(100, learn.songProgressBar.getProgress());
        idle(2500);
        Intent result = shadowOf(learn).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, AppPrefs.lastScore); // watching earns no points
    }

    @Test
    public void theSpeedKeyLabelsAndInstrumentChange() {
        LearnActivity learn = openLearn(R.id.learn_piano_easy, true);

        // speed: the slowest, 0.4, makes the first C4 last 625 ms instead of 250
        learn.findViewById(R.id.learn_play_speed).performClick();
        Dialog speed = latestDialog();
        SeekBar slider = speed.findViewById(R.id.tempoSlider);
        slider.setProgress(0);
        assertEquals("0.4x", ((TextView) speed.findViewById(R.id.viz_keys_current)).getText().toString());
        MidiDriver.reset();
        speed.findViewById(R.id.dialog_btn_close).performClick();
        assertEquals("playing 0.4x", learn.playbackSpeedText.getText().toString());
        assertEquals(0.4f, learn.tempoFactor, 0.001f);
        idle(500);
        // At 500 ms only the first C4 has begun. The second one is due at 625 ms.
        assertEquals(List.of("90 3C"), notesOn());
        idle(300);
        assertEquals(List.of("90 3C", "90 3C"), notesOn());
        learn.stopSong(true, false, false);

        // key labels: do-re-mi on the keys
        learn.findViewById(R.id.current_key_label).performClick();
        Dialog labels = latestDialog();
        labels.findViewById(R.id.radioButton_doremi).performClick();
        labels.findViewById(R.id.dialog_btn_close).performClick();
        idle(100);
        assertEquals("doReMi", AppPrefs.getString(learn, "keyLabel", ""));
        TextView c4Label = KeyViewManager.whiteKeyViews.get(C4).findViewById(R.id.key_label);
        assertEquals("do", c4Label.getText().toString());

        // instrument: the organ (program 19), then the organ again is refused
        MidiDriver.reset();
        learn.findViewById(R.id.current_instrument).performClick();
        latestDialog().findViewById(R.id.instr_c_organ).performClick();
        assertEquals(19, AppPrefs.getInt(learn, "currInstr", 0));
        // One program change: status 0xC0 followed by program 19.
        assertEquals(1, MidiDriver.written.size());
        assertEquals(0xC0, MidiDriver.written.get(0)[0] & 0xFF);
        assertEquals(19, MidiDriver.written.get(0)[1]);
        learn.findViewById(R.id.current_instrument).performClick();
        latestDialog().findViewById(R.id.instr_c_organ).performClick();
        // Picking the current instrument again sends nothing.
        assertEquals(1, MidiDriver.written.size());
    }

    @Test
    public void aSongWithoutNotesDoesNotStart() {
        Context context = RuntimeEnvironment.getApplication();
        // The mode is set directly, because no chooser runs in this test.
        AppPrefs.putInt(context, "isPlayingOrWatching", 1);
        Intent intent = new Intent(context, LearnActivity.class).putExtra("playingNowSongId", 99);
        LearnActivity learn = Robolectric.buildActivity(LearnActivity.class, intent).setup().get();
        // Waits until loading finishes, even though it finds no notes.
        waitFor(() -> learn.songNotes != null);
        idle(3500);
        learn.playPauseButton.performClick();
        idle(100);
        assertFalse(learn.isPlaying);
        assertEquals(0, learn.notesContainer.getChildCount());
    }
}
