/*
 * Drives the profile and grades pages through Robolectric against fresh databases: accounts, MIDI
 * assessments and piano scores each live in their own database, reset in each test. Tests seed
 * rows with raw SQL through the helpers at the bottom, set the logged-in user id pref, and open
 * the page the way the menu does. They then poll the views with waitUntil, since the lists fill
 * asynchronously. Every started activity is recorded so teardown can destroy it before the
 * databases close.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.idle;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.intQuery;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.next;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.text;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;
import app.util.AppUtils;

/**
 * Profile and grades: the profile (menu -> Profile) with the user's status, progress and grading bars
 * and played songs; the grades (menu -> Grades) with the best grade per lesson song, an attempt's review, the
 * attempts of a song and the deletion of one; the guest's empty pages and their account button.
 */
// a tall screen, so that every row of the short lists is laid out
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(RobolectricTestRunner.class)
public class AccountsProfileGradesTest {

    private Application app;
    /**
     * Filled by start; close walks it so no activity outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshInstall() {
        // Clearing the three singletons forces each database to be rebuilt, so each test begins as
        // a new install.
        ProjectDatabase.INSTANCE = null;
        com.jalsanix.base_midi_library.db.ProjectDatabase.instance = null;
        com.jalsanix.base_library.db.ProjectDatabase.INSTANCE = null;
        app = RuntimeEnvironment.getApplication();
        // Static app state survives between tests in the same process, so it is reset by hand
        // here.
        AppUtils.isReady = true;
        AppUtils.currentProfile = null;
        // Tests rely on the guest row, id 1, existing before anything else runs; the wait gives
        // the accounts database time to create it.
        waitUntil(() -> intQuery(accountsDb(), "SELECT COUNT(*) FROM user WHERE id = 1") == 1, 5000);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        PianoTest.closeDatabases();
    }

    // --- the profile ---

    @Test
    public void theProfileShowsTheUsersStatusBarsAndPlayedSongsWhichReplayInTheChooser() {
        // Alice: average 75 (expert), level 40, grading 55; she played Twinkle (learn 300, play 0) and Mary (learn 0, play 120)
        insertUser(2, "Alice", 40f, 75f, 55f);
        // Without this pref the pages show the guest, as the guest tests below rely on.
        AppPrefs.putInt(app, "profileLoggedInUserId", 2);
        ProfileActivity profile = fromMenu(R.id.header_menu_game_analytics, ProfileActivity.class);

        waitUntil(() -> "Alice".equals(text(profile, R.id.profile_me_name)), 5000);
        // she plays them while her empty profile is open
        waitUntil(() -> profile.emptyView.getVisibility() == View.VISIBLE, 5000);
        insertScore(2, 1, 300, 0, 80f);
        insertScore(2, 3, 0, 120, 60f);
        // Raw execSQL writes bypass Room's own write path, so refreshing the invalidation tracker
        // makes the observed score list reload.
        ProjectDatabase.getInstance(app).getInvalidationTracker().refreshVersionsAsync();
        // A performance of 75 picks the over-70 status text, joined to the subject text with a
        // space.
        assertEquals(profile.getString(R.string.profile_status_subject_piano) + " " + profile.getString(R.string.profile_status_gt_70),
                text(profile, R.id.profile_me_status));
        assertEquals("40%", text(profile, R.id.profile_progress_percent));
        assertEquals(40, ((ProgressBar) profile.findViewById(R.id.profile_progress_bar)).getProgress());
        assertEquals("55%", text(profile, R.id.profile_grading_percent));
        assertEquals(55, ((ProgressBar) profile.findViewById(R.id.profile_grading_bar)).getProgress());
        assertEquals(View.VISIBLE, profile.progressContainer.getVisibility());
        // The stored icon value "Avatar 3" resolves to the drawable account_avatar_3.
        assertEquals(R.drawable.account_avatar_3, shadowOf(profile.iconView.getDrawable()).getCreatedFromResId());

        RecyclerView songs = profile.listView;
        // Waits until both inserted scores are laid out; row then finds each one by title, since
        // the list order is not checked.
        waitUntil(() -> songs.getChildCount() == 2, 5000);
        View twinkle = row(songs, "Twinkle Twinkle Little Star");
        assertEquals("300", ((TextView) twinkle.findViewById(R.id.topic_learn_score)).getText().toString());
        assertEquals("0", ((TextView) twinkle.findViewById(R.id.topic_play_score)).getText().toString());
        assertEquals("80%", ((TextView) twinkle.findViewById(R.id.topic_performance_performance)).getText().toString());
        assertEquals("(by Traditional)", ((TextView) twinkle.findViewById(R.id.song_artist)).getText().toString());
        assertEquals(View.GONE, profile.emptyView.getVisibility());

        // learn it again: the chooser, in learn mode
        twinkle.findViewById(R.id.performance_learn_container).performClick();
        Intent chooser = next(profile, ChooserActivity.class);
        // The chooser receives the tapped row's song id, title and artist as extras, and tapping
        // the learn area also sets the mode pref to modeLearn.
        assertEquals(1, chooser.getIntExtra("playingNowSongId", 0));
        assertEquals("Twinkle Twinkle Little Star", chooser.getStringExtra("playingNowSong"));
        assertEquals("Traditional", chooser.getStringExtra("playingNowSongBy"));
        assertEquals("modeLearn", AppPrefs.getString(app, "modePLayOrLearn", ""));
        // play Mary
        row(songs, "Mary Had a Little Lamb").findViewById(R.id.performance_play_container).performClick();
        // The play area of the other row sends song 3 and switches the same pref to modePlay.
        assertEquals(3, next(profile, ChooserActivity.class).getIntExtra("playingNowSongId", 0));
        assertEquals("modePlay", AppPrefs.getString(app, "modePLayOrLearn", ""));
    }

    @Test
    public void theGuestsProfileIsEmptyAndLeadsToTheSongsAndTheLogin() {
        ProfileActivity profile = fromMenu(R.id.header_menu_game_analytics, ProfileActivity.class);
        waitUntil(() -> profile.emptyView.getVisibility() == View.VISIBLE, 5000);
        assertEquals(profile.getString(R.string.profile_guest_name), text(profile, R.id.profile_me_name));
        // With no logged-in user, both bar containers are hidden.
        assertEquals(View.GONE, profile.progressContainer.getVisibility());
        assertEquals(View.GONE, profile.gradingContainer.getVisibility());

        // The empty page's two buttons lead to the song list and to the login page.
        profile.findViewById(R.id.action_songs_card).performClick();
        next(profile, SongsActivity.class);
        profile.findViewById(R.id.action_account).performClick();
        next(profile, AccountLoginOrManageActivity.class);
    }

    // --- the grades ---

    @Test
    public void theGradesListTheBestGradePerSongAndASingleAttemptOpensItsReview() {
        // Zero progress, performance and grading: this test only needs the user to exist and be
        // logged in.
        insertUser(2, "Alice", 0f, 0f, 0f);
        AppPrefs.putInt(app, "profileLoggedInUserId", 2);
        // Status 1 marks a saved attempt, and the date is what a review is later opened with, as
        // assessTimeRes.
        insertAssessment(2, 1, 1, 80f, 1000L);
        insertAssessment(2, 1, 1, 60f, 2000L);
        insertAssessment(2, 3, 1, 90f, 3000L);
        // not saved, and another user's: not counted
        insertAssessment(2, 2, 0, 99f, 4000L);
        insertAssessment(3, 2, 1, 99f, 5000L);
        GradingActivity grades = fromMenu(R.id.header_menu_assessment_grades, GradingActivity.class);

        RecyclerView list = grades.listView;
        waitUntil(() -> list.getChildCount() == 2, 5000);
        // The three saved attempts of user 2 count: (80 + 60 + 90) / 3 is about 76.7, expected as
        // 77.
        assertEquals(grades.getString(R.string.grading_summary_format, 3, 77), text(grades, R.id.grading_summary));
        View twinkle = row(list, "Twinkle Twinkle Little Star");
        assertEquals("80", ((TextView) twinkle.findViewById(R.id.topic_learn_score)).getText().toString());
        // A song with more than one attempt hides its row's delete button, and its score is the
        // best of them, 80 over 60.
        assertEquals(View.GONE, twinkle.findViewById(R.id.topic_learn_delete).getVisibility());
        View mary = row(list, "Mary Had a Little Lamb");
        assertEquals("90", ((TextView) mary.findViewById(R.id.topic_learn_score)).getText().toString());
        // A song with a single attempt is labelled Review and opens that attempt directly.
        assertEquals("Review", ((TextView) mary.findViewById(R.id.topic_learn_select)).getText().toString());

        mary.findViewById(R.id.performance_learn_container).performClick();
        Intent review = next(grades, ResultAssessmentActivity.class);
        assertEquals(3000L, review.getLongExtra("assessTimeRes", 0));
    }

    @Test
    public void aSongsAttemptsOpenTheirReviewAndOneIsDeletedAfterConfirmation() {
        // Two attempts of the same song, so its row opens a list of attempts instead of a review.
        insertUser(2, "Alice", 0f, 0f, 0f);
        AppPrefs.putInt(app, "profileLoggedInUserId", 2);
        insertAssessment(2, 1, 1, 80f, 1000L);
        insertAssessment(2, 1, 1, 60f, 2000L);
        GradingActivity grades = fromMenu(R.id.header_menu_assessment_grades, GradingActivity.class);
        waitUntil(() -> grades.listView.getChildCount() == 1, 5000);

        // two attempts: their list
        row(grades.listView, "Twinkle Twinkle Little Star").findViewById(R.id.performance_learn_container).performClick();
        // The attempts list is shown in a dialog, found as the latest dialog the shadow recorded.
        Dialog attemptsDialog = ShadowDialog.getLatestDialog();
        RecyclerView attempts = attemptsDialog.findViewById(R.id.page_recyclerview_dialog);
        waitUntil(() -> attempts.getChildCount() == 2, 5000);
        // newest first
        View newest = attempts.getChildAt(0);
        assertEquals("60", ((TextView) newest.findViewById(R.id.topic_learn_score)).getText().toString());
        newest.findViewById(R.id.performance_learn_container).performClick();
        // The newest attempt, dated 2000, is the one its review is opened with.
        assertEquals(2000L, next(grades, ResultAssessmentActivity.class).getLongExtra("assessTimeRes", 0));

        // delete the newest: asked first, a "cancel" keeps it
        newest.findViewById(R.id.topic_learn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(grades.getString(R.string.action_cancel), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives any deletion a chance to run before checking that the cancel kept both rows.
        idle(200);
        assertEquals(2, intQuery(midiDb(), "SELECT COUNT(*) FROM assessment"));
        newest.findViewById(R.id.topic_learn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> intQuery(midiDb(), "SELECT COUNT(*) FROM assessment") == 1, 5000);
        // The older attempt, dated 1000, is the one left.
        assertEquals(1000L, longQuery(midiDb(), "SELECT date FROM assessment"));
        waitUntil(() -> attempts.getChildCount() == 1, 5000);

        // the grades follow: one attempt left, which can now be deleted from the list itself
        attemptsDialog.findViewById(R.id.dialog_btn_close).performClick();
        // After the dialog closes, the grades list reloads; with one attempt left, its delete
        // button becomes visible.
        waitUntil(() -> grades.listView.getChildCount() == 1
                && row(grades.listView, "Twinkle Twinkle Little Star").findViewById(R.id.topic_learn_delete).getVisibility() == View.VISIBLE, 5000);
        // Only the attempt scored 80 remains: one attempt, average 80.
        assertEquals(grades.getString(R.string.grading_summary_format, 1, 80), text(grades, R.id.grading_summary));
        row(grades.listView, "Twinkle Twinkle Little Star").findViewById(R.id.topic_learn_delete).performClick();
        // The wait makes sure the latest dialog is the confirm box and is showing before its
        // button is pressed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> intQuery(midiDb(), "SELECT COUNT(*) FROM assessment") == 0, 5000);
        // Removing the last attempt leaves the grades page empty.
        waitUntil(() -> grades.emptyView.getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void theGuestHasNoGradesAndTheAccountButtonLogsInOrEdits() {
        // No pref is set, so the page shows the guest.
        GradingActivity guest = fromMenu(R.id.header_menu_assessment_grades, GradingActivity.class);
        waitUntil(() -> guest.emptyView.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, guest.listView.getVisibility());
        guest.findViewById(R.id.action_account).performClick();
        // For the guest, the account button leads to the login page.
        next(guest, AccountLoginOrManageActivity.class);

        insertUser(2, "Alice", 0f, 0f, 0f);
        AppPrefs.putInt(app, "profileLoggedInUserId", 2);
        GradingActivity alice = fromMenu(R.id.header_menu_assessment_grades, GradingActivity.class);
        alice.findViewById(R.id.action_account).performClick();
        // Once a user is logged in, the same button opens the account create page instead, which
        // the screens tests use for editing.
        next(alice, AccountCreateActivity.class);
    }

    // --- helpers ---

    /** Opens the page the way the menu of any page does (AppUtils.handleMenuItem). */
    private <T extends Activity> T fromMenu(int itemId, Class<T> type) {
        // Every menu navigation starts from a ProfileActivity as the origin page, even when the
        // target is the profile itself.
        ProfileActivity from = start(new Intent(app, ProfileActivity.class), ProfileActivity.class);
        // handleMenuItem must report the item as handled; the intent it fires is then taken from
        // the origin and launched as a real activity.
        assertTrue(AppUtils.handleMenuItem(from, new RoboMenuItem(itemId)));
        Intent intent = next(from, type);
        return start(intent, type);
    }

    private <T extends Activity> T start(Intent intent, Class<T> type) {
        // setup takes the activity through create, start and resume; the controller is kept for
        // teardown, and the looper is idled so the first loads can post.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(100);
        return controller.get();
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched on their song_name text, so order does not matter; a missing title
            // fails the test.
            if (title.equals(((TextView) row.findViewById(R.id.song_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Accounts live in base_library's database, assessments in base_midi_library's, and song
     * scores in the app's own.
     */
    private SupportSQLiteDatabase accountsDb() {
        return com.jalsanix.base_library.db.ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    private SupportSQLiteDatabase midiDb() {
        return com.jalsanix.base_midi_library.db.ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    private SupportSQLiteDatabase pianoDb() {
        return ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    private void insertUser(int id, String name, float progress, float performance, float grading) {
        // Values are positional, in the user table's column order: the id, the name twice, empty
        // text fields and the icon. Progress, performance and grading follow at their places, with
        // zeros elsewhere.
        accountsDb().execSQL("INSERT INTO user VALUES (" + id + ",'" + name + "','" + name + "','','','','Avatar 3',0,0,0,"
                + progress + "," + performance + ",0,0,0,0," + grading + ",0)");
    }

    private void insertScore(int userId, int songId, int learn, int play, float performance) {
        // The row id is the song id, so at most one score per song can be inserted in a test. The
        // learn and play values and their sum fill their places, with the performance and a final
        // 1 at the end.
        pianoDb().execSQL("INSERT INTO score_song VALUES (" + songId + "," + userId + "," + songId + "," + learn + ",0,0,0," + play
                + ",0,0,0,0," + (learn + play) + ",0,0,0," + performance + ",1)");
    }

    private void insertAssessment(int userId, int songId, int status, float score, long date) {
        // The score is written to both perf_accuracy and perf_score, perf_sync is fixed at 100,
        // and plays holds a fixed value.
        midiDb().execSQL("INSERT INTO assessment (songId,userId,status,date,plays,submission_notes,perf_accuracy,perf_score,perf_sync,perf_speed,"
                + "perf_todo_1,perf_todo_2,perf_todo_3,perf_todo_4) VALUES (" + songId + "," + userId + "," + status + "," + date
                + ",'1-1-c4-500=c4-450',''," + score + "," + score + ",100,0,0,0,0,0)");
    }

    private static long longQuery(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            // Returns -1 when the query has no row.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
