/*
 * Robolectric tests that drive the lesson flow end to end: the songbook list by level, a running
 * lesson answered by touched keys or MIDI bytes, and the result screen's save, delete, restart,
 * share and leaderboard actions. Each test clears the static database holders, animators and key
 * maps, then inserts its own three-note song before anything starts. Attempts are seeded straight
 * into the assessment table in the bar-position-expected-ms=played-held form and read back with
 * SQL. Every started activity controller is recorded so close() can bring it down before the
 * databases close. Time moves by idling the main looper, and waitUntil and waitForNextActivity
 * poll until the app's background work lands.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.idle;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.text;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.waitUntil;
import static com.jalsanix.piano_tiles_and_learn.TilesPlayTest.wasWritten;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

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
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.loader.GradeManager;
import app.midi.receiver.MidiPortReceiver;
import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;
import app.util.AppUtils;

/**
 * Music lessons: the lesson songbook by level with the best grade of each song and the average of the
 * saved lessons; a lesson, whose notes fall one by one and wait for their keys, saved at its end and shown on the
 * result screen with a grade per note (0.8 notes + 0.2 duration), the total, stars and date; save, delete and
 * restart from the result.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    /** A lesson song of the test's own in the Beginner level: C4, E4, then the chord C4+E4, 500 ms each. */
    public static final int LESSON = 71;
    /**
     * Used for the song insert, to find the song's row, and to check the result title, the restart
     * prefs and the share text.
     */
    public static final String LESSON_TITLE = "Three Steps";
    /**
     * Key ids as KeyViewManager indexes them; key() treats ids above 52 as black keys, so these
     * three are looked up among the white keys.
     */
    public static final int C4 = 24, D4 = 25, E4 = 26;

    private Application app;
    /**
     * Each helper that starts an activity adds its controller here so close() can tear it down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshInstall() {
        // Static database holders are cleared before every test, because statics survive from one
        // Robolectric test to the next in the same JVM.
        ProjectDatabase.INSTANCE = null;
        com.jalsanix.base_midi_library.db.ProjectDatabase.instance = null;
        com.jalsanix.base_library.db.ProjectDatabase.INSTANCE = null;
        // The lesson keeps its animators in static fields that the tests read directly
        // (currentAnimator.isPaused()), so values from an earlier test's lesson are not left
        // behind.
        ViewMusicAssessmentActivity.animatorSet = ViewMusicAssessmentActivity.currentAnimator = null;
        ViewMusicAssessmentActivity.gameAnimator = ViewMusicAssessmentActivity.activeAnimator = null;
        // The key view maps are static and read by key(); clearing them drops views registered by
        // activities of earlier tests.
        KeyViewManager.whiteKeyViews.clear();
        KeyViewManager.blackKeyViews.clear();
        MidiDriver.reset();
        app = RuntimeEnvironment.getApplication();
        // Every test gets the lesson song, including the result tests, which wait for result.song
        // to load for LESSON.
        insertLesson();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            // Each activity goes through pause, stop and destroy before the databases are closed
            // below.
            controller.pause().stop().destroy();
        }
        PianoTest.closeDatabases();
    }

    // --- the lesson songbook ---

    @Test
    public void theSongbookShowsTheThreeLevelsEachSongsBestSavedGradeAndTheAverage() {
        // two saved lessons of Twinkle (80 and 60) and an unsaved one of Mary (not counted)
        insertAssessment(1, 1, 80f, "1-1-c4-500=c4-450", 1000L);
        // Second saved attempt of the same song: the row grade shows the best (80) while the
        // toolbar average uses both.
        insertAssessment(1, 1, 60f, "1-1-c4-500=c4-450", 2000L);
        // Status 0 marks an unsaved attempt; counted, its 90 would make the average (80 + 60 + 90)
        // / 3 = 76.67, so the 70% check also shows it is left out.
        insertAssessment(3, 0, 90f, "1-1-e4-500=e4-450", 3000L);
        ListMusicAssessmentActivity list = startList();

        TabLayout tabs = list.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Beginner", tabs.getTabAt(0).getText().toString());
        assertEquals("Experienced", tabs.getTabAt(1).getText().toString());
        assertEquals("Advanced", tabs.getTabAt(2).getText().toString());
        // the average of the saved lessons: (80 + 60) / 2
        waitUntil(() -> "70%".equals(text(list, R.id.toolbar_coins)), 5000);

        // Tab 0 is Beginner; songRow waits until a row's grade text is filled, so the 0% checks
        // read loaded grades, not blank ones.
        tabs.getTabAt(0).select();
        View twinkle = songRow(list, "Twinkle Twinkle Little Star");
        assertEquals("80%", ((TextView) twinkle.findViewById(R.id.song_grade)).getText().toString());
        // Mary's only attempt is unsaved, so like the freshly inserted lesson it shows 0%.
        assertEquals("0%", ((TextView) songRow(list, "Mary Had a Little Lamb").findViewById(R.id.song_grade)).getText().toString());
        assertEquals("0%", ((TextView) songRow(list, LESSON_TITLE).findViewById(R.id.song_grade)).getText().toString());

        // findRow only scans shown RecyclerViews, so finding Fur Elise shows the Advanced page is
        // the one displayed.
        tabs.getTabAt(2).select();
        assertNotNull(songRow(list, "Fur Elise"));
    }

    // --- a lesson ---

    @Test
    public void aLessonWaitsForEachNotesKeysThenIsGradedSavedAndItsResultOpens() {
        // Goes through the songbook's Learn button rather than building the intent here, so the
        // intent and prefs that button sets are the ones used.
        ViewMusicAssessmentActivity lesson = openLessonFromTheSongbook();

        // C4 falls and stops on the keyboard, its key lit
        waitForNote(lesson, 1);
        // highlightedKeys lists the keys the waiting note needs, and each lit key carries a
        // background tint.
        assertEquals(Arrays.asList(C4), lesson.keyHighlighter.highlightedKeys);
        assertNotNull(key(C4).getBackgroundTintList());
        // The falling animation stays paused while the note waits for its keys.
        assertTrue(ViewMusicAssessmentActivity.currentAnimator.isPaused());

        // a wrong key: the note keeps waiting
        press(D4);
        idle(100);
        release(D4);
        // The wrong key does not advance the lesson, yet it is still recorded, which is why the
        // first saved entry reads d4,c4.
        assertEquals(1, lesson.currentNote.getSequencePosition());
        assertTrue(ViewMusicAssessmentActivity.currentAnimator.isPaused());

        // the right key, held 450 ms: the key is sounded (C4 = 0x3C) and E4 falls
        press(C4);
        // Pressing the right key writes a note-on (status 0x90) for C4 and clears the key's tint
        // at once.
        assertTrue(wasWritten(0x90, 0x3C, 88));
        assertNull(key(C4).getBackgroundTintList());
        idle(450);
        release(C4);
        waitForNote(lesson, 2);
        assertEquals(Arrays.asList(E4), lesson.keyHighlighter.highlightedKeys);
        press(E4);
        idle(450);
        release(E4);

        // the chord: both keys, one after the other
        waitForNote(lesson, 3);
        // The chord needs both keys; after only C4 is pressed and released the position is still
        // 3.
        assertEquals(Arrays.asList(C4, E4), lesson.keyHighlighter.highlightedKeys);
        press(C4);
        idle(50);
        release(C4);
        assertEquals(3, lesson.currentNote.getSequencePosition());
        press(E4);
        idle(400);
        release(E4);
        // The progress bar counts answered notes and reaches 3 after the chord.
        assertEquals(3, lesson.songProgressBar.getProgress());

        // 2 s after the last note the attempt is saved (not yet kept) and its result opens
        Intent result = waitForNextActivity(lesson, 10);
        // waitForNextActivity idles up to 10 s of looper time, well past the 2 s delay before the
        // result opens.
        assertEquals(ResultAssessmentActivity.class.getName(), result.getComponent().getClassName());
        // The mode pref reads modeLesson here, although the songbook set modeLearn when it opened
        // the lesson.
        assertEquals("modeLesson", AppPrefs.getString(app, "modePLayOrLearn", ""));
        // The result intent carries the attempt's date, the value used to find its row in the
        // assessment table.
        long date = result.getLongExtra("assessTimeRes", 0);
        try (Cursor row = midiDb().query("SELECT songId, userId, status, plays, perf_score, perf_accuracy, perf_sync FROM assessment WHERE date = " + date)) {
            assertTrue(row.moveToFirst());
            assertEquals(LESSON, row.getInt(0));
            assertEquals(1, row.getInt(1));
            // Status 0: written to the table but not yet kept; saving from the result screen turns
            // it to 1.
            assertEquals(0, row.getInt(2));
            // bar-position-expected-ms=played-held ms (from the first key down to the last key up; 450 ms at least)
            String[] notes = row.getString(3).split("[|]");
            assertEquals(3, notes.length);
            // D4 went down 100 ms before C4, which was then held 450 ms, so first key down to last
            // key up is at least 550 ms.
            assertTrue(notes[0], notes[0].startsWith("1-1-c4-500=d4,c4-") && held(notes[0]) >= 550);
            assertTrue(notes[1], notes[1].startsWith("1-2-e4-500=e4-") && held(notes[1]) >= 450);
            // Chord in bar 2: C4 down for 50 ms, then E4 held 400 ms, so first down to last up is
            // at least 450 ms.
            assertTrue(notes[2], notes[2].startsWith("2-3-c4,e4-500=c4,e4-") && held(notes[2]) >= 450);
            // notes 75, 100, 100; durations 100: (0.2 * 100 + 0.8 * 75 + 100 + 100) / 3
            assertEquals(280f / 3, row.getFloat(4), 0.01f);
            // perf_accuracy is the plain note average, (75 + 100 + 100) / 3 = 275 / 3, while
            // perf_score above, (20 + 60 + 200) / 3 = 280 / 3, mixes in the durations; perf_sync
            // is the duration grade, 100.
            assertEquals(275f / 3, row.getFloat(5), 0.01f);
            assertEquals(100f, row.getFloat(6), 0.01f);
        }
    }

    @Test
    public void notesFromAMidiKeyboardAnswerTheLessonLikeTouchedKeys() {
        // Starting the activity directly needs the song id in the same pref the songbook sets.
        AppPrefs.putInt(app, "playingNowSongId", LESSON);
        ViewMusicAssessmentActivity lesson = startLesson(new Intent(app, ViewMusicAssessmentActivity.class));
        waitForNote(lesson, 1);
        // note on for middle C (60) from the keyboard
        MidiPortReceiver.listener.onMessage(new byte[]{(byte) 0x90, 60, 100}, 0, 3, 0);
        // Note 60 answered the C4 note; after 64 (E4) the lesson reaches the chord, and that key
        // is written out as note-on 0x40 with 88, not the incoming 100.
        waitForNote(lesson, 2);
        MidiPortReceiver.listener.onMessage(new byte[]{(byte) 0x90, 64, 100}, 0, 3, 0);
        waitForNote(lesson, 3);
        assertTrue(wasWritten(0x90, 0x40, 88));
    }

    @Test
    public void everyTwelfthLessonTriesAnInterstitialThatNeverLoadsAndStillOpensTheResult() {
        AppPrefs.putInt(app, "playingNowSongId", LESSON);
        // With 11 lessons already counted, this attempt is the twelfth.
        AppPrefs.putInt(app, "lessonsPlayed", 11);
        ViewMusicAssessmentActivity lesson = startLesson(new Intent(app, ViewMusicAssessmentActivity.class));
        for (int note = 1; note <= 3; note++) {
            waitForNote(lesson, note);
            // Iterates over a copy, so changes to the highlighted list made by the presses cannot
            // disturb the loop.
            for (Integer key : new ArrayList<>(lesson.keyHighlighter.highlightedKeys)) {
                press(key);
                idle(100);
                release(key);
            }
        }
        Intent result = waitForNextActivity(lesson, 10);
        // gamesPlayed goes from 11 to 12, the result still opens, and the after-game page pref
        // ends up empty.
        assertEquals(12, lesson.gamesPlayed);
        assertEquals(ResultAssessmentActivity.class.getName(), result.getComponent().getClassName());
        // The default "x" makes this fail if the pref was never written at all.
        assertEquals("", AppPrefs.getString(app, "pageToGoToAfterGame", "x"));
    }

    @Test
    public void theInstrumentsScreenOpenedFromALessonKnowsToReturnToTheLesson() {
        AppPrefs.putInt(app, "playingNowSongId", LESSON);
        ViewMusicAssessmentActivity lesson = startLesson(new Intent(app, ViewMusicAssessmentActivity.class));
        waitForNote(lesson, 1);
        // Opens the instrument picker dialog; its more container leaves the lesson for the
        // instruments screen.
        lesson.findViewById(R.id.current_instrument).performClick();
        android.app.Dialog instruments = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        instruments.findViewById(R.id.instr_more_main_container).performClick();
        assertFalse(instruments.isShowing());
        // Leaving for the instruments screen closes the dialog and drops the lesson's current
        // note.
        assertNull(lesson.currentNote);
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals(com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity.class.getName(), intent.getComponent().getClassName());
        // The lesson tells InstrumentsActivity which page to return to (learnMidiTest) and passes
        // the song id along.
        assertEquals("learnMidiTest", intent.getStringExtra("pageBackToFromIntent"));
        assertEquals(LESSON, intent.getIntExtra("playingNowSongId", 0));
    }

    // --- the result ---

    @Test
    public void theResultShowsEachNotesGradesTheTotalStarsAndDate() {
        // expected c4,e4 three times, played c4,e4 (notes 100), c4 (20), c4,e4,g4 (75); each held 450 of 500 ms (100)
        String plays = "1-1-c4,e4-500=c4,e4-450|1-2-c4,e4-500=c4-450|2-3-c4,e4-500=c4,e4,g4-450";
        // The date only keys the row and feeds formatDateTime.
        long date = 1700000000000L;
        // Per note 0.8 * notes + 0.2 * duration: 0.8 * 100 + 20 = 100, 0.8 * 20 + 20 = 36, 0.8 *
        // 75 + 20 = 80; (100 + 36 + 80) / 3 = 72, shown as 72%.
        insertAssessment(LESSON, 0, (100f + 36f + 80f) / 3, plays, date);
        ResultAssessmentActivity result = startResult(date);

        assertEquals(LESSON_TITLE, text(result, R.id.song_title));
        assertEquals("72%", text(result, R.id.song_score));
        assertEquals(AppUtils.formatDateTime(date), text(result, R.id.song_score_date));
        RecyclerView notes = result.findViewById(R.id.page_recyclerview);
        // One row per saved entry, in plays order; bar and position come from each entry's first
        // two fields.
        assertEquals(3, notes.getAdapter().getItemCount());
        assertNote(result, notes.getChildAt(0), "1", "1", "c4,e4", "c4,e4", 100f);
        assertNote(result, notes.getChildAt(1), "1", "2", "c4,e4", "c4", 20f);
        assertNote(result, notes.getChildAt(2), "2", "3", "c4,e4", "c4,e4,g4", 75f);
        // 72 %: three full stars, the fourth outlined, the fifth empty
        assertStar(result, R.id.star_3, R.drawable.ic_round_grade_24);
        assertStar(result, R.id.star_4, R.drawable.ic_outline_grade_24);
        // Save stays visible because the inserted row has status 0.
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_save_assessment).getVisibility());
    }

    @Test
    public void savingTheResultKeepsTheLessonAndCountsItInTheSongbook() {
        long date = 1700000000000L;
        insertAssessment(LESSON, 0, 72f, "1-1-c4-500=c4-450", date);
        ResultAssessmentActivity result = startResult(date);

        // Saving shows a success message, hides the button and sets the row's status to 1 in the
        // background, hence the polling below.
        result.findViewById(R.id.result_save_assessment).performClick();
        idle(100);
        assertTrue(onScreen(result, app.getString(R.string.page_saved_assessment_success)));
        assertEquals(View.GONE, result.findViewById(R.id.result_save_assessment).getVisibility());
        waitUntil(() -> intQuery("SELECT status FROM assessment WHERE date = " + date) == 1, 5000);
    }

    /** The result goes to the leaderboard (the sign-in stand-in logs it) only while the settings' ranking is on. */
    @Test
    public void theResultGoesToTheLeaderboardOnlyWhileRankingIsOn() {
        long date = 1700000000000L;
        insertAssessment(LESSON, 0, 72f, "1-1-c4-500=c4-450", date);
        startResult(date);
        // Idles past the delay before the submission log line is counted.
        idle(1100);
        assertEquals(1, submitted(72));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking the container toggles the ranking switch; a second SettingsActivity reads it
        // back as off, so the choice is stored.
        settings.findViewById(R.id.activity_settings_rank_on_leaderboard_container).performClick();
        assertFalse(Robolectric.buildActivity(SettingsActivity.class).setup().get().rankOnLeaderboardBtn.isChecked());
        startResult(date);
        idle(1100);
        // Still one: the second result screen logged no submission.
        assertEquals(1, submitted(72));
    }

    private static long submitted(int score) {
        // Counts every captured log line containing the phrase for that score.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("submit " + score + " to leaderboard")).count();
    }

    @Test
    public void deletingTheResultRemovesTheLessonAndGoesBackToTheSongbook() {
        // The lesson mode is set before opening the result; deleting then goes back to the lesson
        // songbook.
        AppPrefs.putString(app, "modePLayOrLearn", "modeLesson");
        long date = 1700000000000L;
        insertAssessment(LESSON, 0, 72f, "1-1-c4-500=c4-450", date);
        ResultAssessmentActivity result = startResult(date);

        result.findViewById(R.id.header_menu_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation uses the result-screen title for deleting an attempt.
        assertEquals(app.getString(R.string.page_delete_assessment_title_result), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background, so the row's removal is polled.
        waitUntil(() -> intQuery("SELECT COUNT(*) FROM assessment WHERE date = " + date) == 0, 5000);
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(ListMusicAssessmentActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void restartingFromTheResultOpensTheSameLessonAgain() {
        long date = 1700000000000L;
        insertAssessment(LESSON, 0, 72f, "1-1-c4-500=c4-450", date);
        ResultAssessmentActivity result = startResult(date);

        // Restart puts the song id and title back into prefs and starts a new lesson.
        result.findViewById(R.id.result_gotoRestart).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(ViewMusicAssessmentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(LESSON, AppPrefs.getInt(app, "playingNowSongId", 0));
        assertEquals(LESSON_TITLE, AppPrefs.getString(app, "playingNowSong", ""));

        // Running that intent loads the same song, title included.
        ViewMusicAssessmentActivity lesson = startLesson(again);
        waitForNote(lesson, 1);
        assertEquals(LESSON_TITLE, lesson.songTitle);
    }

    @Test
    public void sharingTheResultSendsTheScoreAndTheSong() {
        long date = 1700000000000L;
        insertAssessment(LESSON, 1, 72f, "1-1-c4-500=c4-450", date);
        ResultAssessmentActivity result = startResult(date);

        // The share intent is wrapped in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        result.findViewById(R.id.result_gotoShare).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I scored 72% in the music lesson \"" + LESSON_TITLE + "\""));
        assertTrue(text, text.endsWith(app.getPackageName()));
    }

    @Test
    public void theNoteScoreCountsTheExpectedNotesPlayedAndTheExtraOnes() {
        // The values the result rows and perf_score rely on: exact set 100, c4 only 20, one extra
        // key 75, three wrong keys 40, nothing played 0.
        assertEquals(100f, GradeManager.calculateMatchPercent("c4,e4", "c4,e4"), 0f);
        assertEquals(20f, GradeManager.calculateMatchPercent("c4,e4", "c4"), 0f);
        assertEquals(75f, GradeManager.calculateMatchPercent("c4,e4", "c4,e4,g4"), 0f);
        assertEquals(40f, GradeManager.calculateMatchPercent("c4,e4", "d4,f4,g4"), 0f);
        assertEquals(0f, GradeManager.calculateMatchPercent("c4,e4", ""), 0f);
    }

    // --- what the tests share ---

    /** The song, in the Beginner level (genre 15), and its three notes. */
    private void insertLesson() {
        // Songs live in the app's database, while attempts go to the midi library's (midiDb).
        SupportSQLiteDatabase db = ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        // INSERT OR REPLACE on the fixed id keeps the insert repeatable; g = 15 and genres '15'
        // put the song in Beginner.
        db.execSQL("INSERT OR REPLACE INTO song (id,t,leaderboard_l,leaderboard_p,coin_cost,base_easy_score,preloaded,f,g,genres,album,s,artist,fav,u,icon,l,"
                + "score_l,score_l_easy,score_l_medium,score_l_hard,score_p,score_p_easy,score_p_medium,score_p_hard,score_p_infinity,perf_accuracy,perf_speed,perf_other,tempo) "
                + "VALUES (" + LESSON + ",'" + LESSON_TITLE + "','lb_steps_learn','lb_steps_play',0,5,1,'midi',15,'15',0,1,1,0,'-','-','Easy',0,0,0,0,0,0,0,0,0,0,0,0,100)");
        // Links the song to genre 15 with order 3.
        db.execSQL("INSERT OR REPLACE INTO songgenres (id,s,g,o) VALUES (300," + LESSON + ",15,3)");
        // Old sheet rows are removed first, because the plain INSERT below would otherwise add a
        // second row for each seq.
        db.execSQL("DELETE FROM sheetmusic WHERE s = " + LESSON);
        // 'C4|E4' is the chord, two keys in one step.
        String[] notes = {"C4", "E4", "C4|E4"};
        for (int i = 1; i <= notes.length; i++) {
            // seq runs 1 to 3; the first two notes are bar 1 and the chord bar 2, matching the
            // 1-1, 1-2 and 2-3 prefixes of the saved plays, and each note has length 2 at
            // unitBeatDuration 250, against the 500 ms the plays expect.
            db.execSQL("INSERT INTO sheetmusic (s,seq,hand_1_Sound,hand_1_Length,hand_2_Sound,hand_2_Length,unitBeatDuration,chord,chordLength,bar_no,play_speed,hand_1_has_dot,hand_2_has_dot) "
                    + "VALUES (" + LESSON + "," + i + ",'" + notes[i - 1] + "',2,'rest',2,250,'-',0," + (i < 3 ? 1 : 2) + ",0,0,0)");
        }
    }

    private SupportSQLiteDatabase midiDb() {
        // Attempts live in the midi library's database, a different singleton from the song
        // database.
        return com.jalsanix.base_midi_library.db.ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    private void insertAssessment(int songId, int status, float score, String plays, long date) {
        // userId is always 1; the score goes into both perf_accuracy and perf_score, and perf_sync
        // is fixed at 100, so every duration colour reads as 100.
        midiDb().execSQL("INSERT INTO assessment (songId,userId,status,date,plays,submission_notes,perf_accuracy,perf_score,perf_sync,perf_speed,"
                + "perf_todo_1,perf_todo_2,perf_todo_3,perf_todo_4) VALUES (" + songId + ",1," + status + "," + date + ",'" + plays + "','',"
                + score + "," + score + ",100,0,0,0,0,0)");
    }

    private int intQuery(String sql) {
        return PianoTest.intQuery(midiDb(), sql);
    }

    private ListMusicAssessmentActivity startList() {
        // Tab pref 0 opens the list on Beginner.
        AppPrefs.putInt(app, "setCurrentAssessmentTab", 0);
        ActivityController<ListMusicAssessmentActivity> controller = Robolectric.buildActivity(ListMusicAssessmentActivity.class).setup();
        controllers.add(controller);
        ListMusicAssessmentActivity list = controller.get();
        // The pager's adapter is set only once the list has loaded.
        waitUntil(() -> list.viewPager.getAdapter() != null, 5000);
        return list;
    }

    /** The song's row in the level shown, once the songs and grades are loaded. */
    private View songRow(ListMusicAssessmentActivity list, String title) {
        // A one-slot array lets the lambda keep the row it finds.
        View[] found = new View[1];
        waitUntil(() -> (found[0] = findRow(list.findViewById(R.id.view_pager), title)) != null
                && !((TextView) found[0].findViewById(R.id.song_grade)).getText().toString().isEmpty(), 5000);
        return found[0];
    }

    private View findRow(View view, String title) {
        // Depth-first; only shown RecyclerViews are scanned, so rows on pages of other tabs are
        // skipped.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView rows = (RecyclerView) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView titleView = rows.getChildAt(i).findViewById(R.id.title);
                // Children without a title view give null and are passed over.
                if (titleView != null && title.equals(titleView.getText().toString())) {
                    return rows.getChildAt(i);
                }
            }
        }
        // Also descends into hidden RecyclerViews, but their rows are not shown either, so no row
        // inside them can match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = findRow(((ViewGroup) view).getChildAt(i), title);
                if (row != null) {
                    return row;
                }
            }
        }
        // null makes songRow keep waiting.
        return null;
    }

    /** The lesson as the songbook's Learn opens it. */
    private ViewMusicAssessmentActivity openLessonFromTheSongbook() {
        ListMusicAssessmentActivity list = startList();
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(0).select();
        songRow(list, LESSON_TITLE).findViewById(R.id.song_learn_container).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewMusicAssessmentActivity.class.getName(), intent.getComponent().getClassName());
        // The Learn button sets the song id and modeLearn before the intent is run.
        assertEquals(LESSON, AppPrefs.getInt(app, "playingNowSongId", 0));
        assertEquals("modeLearn", AppPrefs.getString(app, "modePLayOrLearn", ""));
        return startLesson(intent);
    }

    private ViewMusicAssessmentActivity startLesson(Intent intent) {
        // setup() runs the activity through create, start and resume.
        ActivityController<ViewMusicAssessmentActivity> controller = Robolectric.buildActivity(ViewMusicAssessmentActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private ResultAssessmentActivity startResult(long date) {
        // The date extra is the result screen's only key to the attempt row.
        Intent intent = new Intent(app, ResultAssessmentActivity.class).putExtra("assessTimeRes", date);
        ActivityController<ResultAssessmentActivity> controller = Robolectric.buildActivity(ResultAssessmentActivity.class, intent).setup();
        controllers.add(controller);
        ResultAssessmentActivity result = controller.get();
        // Waits for both the rows and the song, then idles so the RecyclerView binds them.
        waitUntil(() -> result.pageAdapter.items != null && result.song != null, 5000);
        idle(100);
        return result;
    }

    /** Lets the lesson run until the note stops on the keyboard and waits for its keys. */
    private void waitForNote(ViewMusicAssessmentActivity lesson, int position) {
        // assessmentState 1 marks a stopped note waiting for keys; the position check makes sure
        // it is this note and not the previous one.
        waitUntil(() -> lesson.currentNote != null && lesson.currentNote.getSequencePosition() == position
                && lesson.assessmentState == 1, 10000);
    }

    private static long held(String note) {
        // The held time is the last '-' field: "1-1-c4-500=d4,c4-550" gives 550.
        return Long.parseLong(note.substring(note.lastIndexOf('-') + 1));
    }

    private static View key(int keyId) {
        // Ids above 52 are looked up among black keys, the rest among white ones.
        View key = keyId > 52 ? KeyViewManager.blackKeyViews.get(keyId) : KeyViewManager.whiteKeyViews.get(keyId);
        assertNotNull("no key " + keyId, key);
        return key;
    }

    private static void press(int keyId) {
        long now = SystemClock.uptimeMillis();
        // Touches at (5,5) inside the key; idling the main looper then runs whatever the press
        // posted.
        key(keyId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void release(int keyId) {
        long now = SystemClock.uptimeMillis();
        key(keyId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertNote(Activity activity, View row, String bar, String position, String expected, String played, float noteScore) {
        assertEquals(bar, ((TextView) row.findViewById(R.id.barNo)).getText().toString());
        assertEquals(position, ((TextView) row.findViewById(R.id.beatNo)).getText().toString());
        assertEquals(expected, ((TextView) row.findViewById(R.id.songNotes)).getText().toString());
        assertEquals(played, ((TextView) row.findViewById(R.id.playedNotes)).getText().toString());
        // The accuracy cell colour must equal gradeColor of the note score.
        assertEquals(activity.getColor(GradeManager.gradeColor(noteScore)),
                ((ColorDrawable) row.findViewById(R.id.perf_accuracy).getBackground()).getColor());
        // Sync is always gradeColor(100), since each seeded entry was held 450 of 500 ms.
        assertEquals(activity.getColor(GradeManager.gradeColor(100f)),
                ((ColorDrawable) row.findViewById(R.id.perf_synchronisation).getBackground()).getColor());
    }

    private static void assertStar(Activity activity, int starId, int drawableId) {
        ImageView star = activity.findViewById(starId);
        // Compares the resource id the star's drawable was created from.
        assertEquals(drawableId, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    private static boolean onScreen(Activity activity, String text) {
        // Searches the whole decor view for the text.
        return PianoTest.showsText(activity.getWindow().getDecorView(), text);
    }

    private static Intent waitForNextActivity(Activity activity, int seconds) {
        Intent next = null;
        // Up to seconds * 10 rounds of 100 ms looper time plus a 10 ms sleep, so 10 gives up to
        // 100 rounds; stops at the first started activity.
        for (int i = 0; i < seconds * 10 && next == null; i++) {
            idle(100);
            TilesPlayTest.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Fails if nothing was started within that time.
        assertNotNull(next);
        return next;
    }
}
