/*
 * Robolectric tests that drive the MIDI database through the app's view models. Writes are queued
 * on ProjectDatabase.databaseWriteExecutor, and reads go through LiveData that waitFor observes,
 * idling the main looper until a value passes a predicate or ten seconds run out. The shared
 * static ProjectDatabase.instance is cleared before each test, and closed and cleared after it.
 * One test records three note events through SheetMusicStore, stores them with a song row, then
 * lists, renames and deletes them. The other inserts four assessments, marks three completed, and
 * checks the per-user sums, the best scores and deletion.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsanix.base_midi_library.db.ProjectDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.data.AssessmentDao;
import app.midi.model.SheetMusicStore;
import app.model.Assessment;
import app.model.SongEvent;
import app.model.SongRecord;
import app.viewmodel.AssessmentStatsViewModel;
import app.viewmodel.SheetMusicViewModel;
import app.viewmodel.SongRenameViewModel;

/**
 * The MIDI database (base_midi_library), opened from its shipped asset: a recording stored as the piano's
 * recorder notes it is listed again with its notes, renamed and deleted; assessments are saved, summed per user,
 * read back by their date and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MidiDbTest {

    private Application app;

    @Before
    public void openFreshInstall() {
        // Dropping the static singleton means the view models built in the test cannot reuse a
        // database object left from an earlier test.
        ProjectDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void close() {
        // The null check covers a test that never opened the database, and nulling afterwards
        // leaves the next test with no instance set.
        if (ProjectDatabase.instance != null) {
            ProjectDatabase.instance.close();
        }
        ProjectDatabase.instance = null;
    }

    @Test
    public void aRecordingIsListedWithItsNotesRenamedAndDeleted() {
        // Both view models are built on the same Application, and the test calls their
        // repositories directly for writes.
        SheetMusicViewModel recordings = new SheetMusicViewModel(app);
        SongRenameViewModel renamer = new SongRenameViewModel(app);

        // the recorder notes note-on / note-off events as MidiPlayer hands them over (status, key, ms since the last one)
        SheetMusicStore recorder = new SheetMusicStore();
        // The three events are a note-on for key 40 at 0 ms, its note-off 250 ms later, then a
        // note-on for key 44 100 ms after that. The assertions below expect the key in hand1Sound
        // and the delay in hand1Length, for example played.get(1).hand1Length == 250.
        recorder.addRecord(144, 40, 0);
        recorder.addRecord(128, 40, 250);
        recorder.addRecord(144, 44, 100);
        // then the recording is numbered and stored as RecordingController.saveRecording does, for user 2
        List<SongEvent> notes = new ArrayList<>();
        // SheetMusicStore.records is static and is read after the addRecord calls. Each event gets
        // seq 1..3, so the stored order can be checked later (played.get(2).seq == 3).
        for (int i = 0; i < SheetMusicStore.records.size(); i++) {
            SongEvent note = SheetMusicStore.records.get(i);
            note.title = "Morning";
            note.s = 1;
            note.seq = i + 1;
            note.barNo = 1;
            note.userId = 2;
            notes.add(note);
        }
        SongRecord song = new SongRecord();
        song.songId = 1;
        song.title = "Morning";
        song.userId = 2;
        // The two inserts are separate tasks on the write executor, and nothing here waits for
        // them. The reads below poll with waitFor until the rows appear.
        ProjectDatabase.databaseWriteExecutor.execute(() -> recordings.sheetMusicRepository.insertRecords(notes));
        ProjectDatabase.databaseWriteExecutor.execute(() -> renamer.repository.insertSong(song));

        // User 2 gets a single row although three notes were stored, so getRecordings lists one
        // entry per recording, with id 1. User 3 has none, and the list comes back empty rather
        // than null.
        List<SongEvent> listed = waitFor(() -> recordings.getRecordings(2), l -> l != null && l.size() == 1);
        assertEquals("Morning", listed.get(0).title);
        assertEquals(1, listed.get(0).id);
        assertTrue(waitFor(() -> recordings.getRecordings(3), l -> l != null).isEmpty());

        // The notes come back in seq order: key 40 on (144), its off (128) after 250 ms, then key
        // 44 as seq 3, owned by user 2.
        List<SongEvent> played = waitFor(() -> recordings.sheetMusicRepository.getRecordingNotes(1), l -> l != null && l.size() == 3);
        assertEquals("40", played.get(0).hand1Sound);
        assertEquals(144, played.get(0).status);
        assertEquals(128, played.get(1).status);
        assertEquals(250, played.get(1).hand1Length);
        assertEquals("44", played.get(2).hand1Sound);
        assertEquals(3, played.get(2).seq);
        assertEquals(2, played.get(2).userId);

        // renameRecording is called on the view model, not through the executor. The wait accepts
        // the list only once the first title reads "Evening", and the songs list must show the new
        // title too.
        renamer.renameRecording(1, "Evening");
        waitFor(() -> recordings.getRecordings(2), l -> l != null && "Evening".equals(l.get(0).title));
        assertEquals("Evening", waitFor(() -> recordings.getSongs(2), l -> l != null && l.size() == 1).get(0).title);

        // One deleteRecording(1) empties the recording list, its notes and user 2's songs.
        recordings.deleteRecording(1);
        waitFor(() -> recordings.getRecordings(2), l -> l != null && l.isEmpty());
        assertTrue(waitFor(() -> recordings.sheetMusicRepository.getRecordingNotes(1), l -> l != null).isEmpty());
        assertTrue(waitFor(() -> recordings.getSongs(2), l -> l != null).isEmpty());
    }

    @Test
    public void savedAssessmentsAreSummedPerUserReadBackAndDeleted() {
        AssessmentStatsViewModel stats = new AssessmentStatsViewModel(app);
        // two saved attempts at song 5 by user 2, one attempt that was never saved, and another user's
        Assessment first = attempt(2, 5, 1000L, 60f, 70f, 50f);
        Assessment second = attempt(2, 5, 2000L, 80f, 90f, 40f);
        Assessment unsaved = attempt(2, 5, 3000L, 100f, 100f, 100f);
        Assessment other = attempt(3, 5, 4000L, 10f, 10f, 10f);
        // Only the second attempt carries a plays string, so the read-back can show it is stored
        // verbatim.
        second.plays = "1-1-c4,e4-500=c4,e4-480|";
        // All four inserts run in order as one executor task.
        ProjectDatabase.databaseWriteExecutor.execute(() -> {
            stats.repository.insert(first);
            stats.repository.insert(second);
            stats.repository.insert(unsaved);
            stats.repository.insert(other);
        });
        // loadSong is looked up by date here, and each attempt has its own date, so each wait
        // returns exactly that attempt. Status reads 0 before markCompleted runs.
        Assessment saved1 = waitFor(() -> stats.loadSong(1000L), a -> a != null);
        Assessment saved2 = waitFor(() -> stats.loadSong(2000L), a -> a != null);
        Assessment saved4 = waitFor(() -> stats.loadSong(4000L), a -> a != null);
        assertEquals(0, saved1.status);
        assertEquals("1-1-c4,e4-500=c4,e4-480|", saved2.plays);
        assertEquals(80f, saved2.perfScore, 0.001f);
        // Only these three attempts are marked completed. The unsaved one (date 3000) keeps its
        // status, and the sums below must leave it out.
        ProjectDatabase.databaseWriteExecutor.execute(() -> {
            stats.repository.markCompleted(saved1.id);
            stats.repository.markCompleted(saved2.id);
            stats.repository.markCompleted(saved4.id);
        });

        // Expected totals for user 2 over completed attempts: score 60+80=140, accuracy 70+90=160,
        // sync 50+40=90, count 2. The unsaved 100s and user 3's 10s are excluded.
        AssessmentDao.PerformanceStats total = waitFor(() -> stats.getTotalScores(2), s -> s != null && s.count == 2f);
        assertEquals(140f, total.score, 0.001f);
        assertEquals(160f, total.accuracy, 0.001f);
        assertEquals(90f, total.sync, 0.001f);

        // There is one best row for song 5, carrying the higher score (80) and accuracy (90) and
        // the count of 2 completed attempts.
        List<AssessmentDao.PerformanceStats> best = waitFor(() -> stats.getBestScores(2), l -> l != null && !l.isEmpty());
        assertEquals(1, best.size());
        assertEquals(5, best.get(0).songId);
        assertEquals(80f, best.get(0).score, 0.001f);
        assertEquals(90f, best.get(0).accuracy, 0.001f);
        assertEquals(2f, best.get(0).count, 0.001f);
        // The unsaved attempt is not counted among user 2's attempts at song 5 either.
        assertEquals(2, waitFor(() -> stats.getAttempts(2, 5), l -> l != null).size());

        // With the second attempt deleted, the waited-for total drops to count 1 and score 60,
        // which is the first attempt alone.
        ProjectDatabase.databaseWriteExecutor.execute(() -> stats.repository.delete(saved2.id));
        total = waitFor(() -> stats.getTotalScores(2), s -> s != null && s.count == 1f);
        assertEquals(60f, total.score, 0.001f);
        // The predicate accepts any delivered value, because the expected value is null and a null
        // result must still end the wait.
        assertNull(waitFor(() -> stats.loadSong(2000L), a -> true));
    }

    /**
     * Only the ids, the date and the three scores are set; status and plays keep the entity's
     * defaults.
     */
    private static Assessment attempt(int userId, int songId, long date, float score, float accuracy, float sync) {
        Assessment a = new Assessment();
        a.userId = userId;
        a.songId = songId;
        a.date = date;
        a.perfScore = score;
        a.perfAccuracy = accuracy;
        a.perfSync = sync;
        return a;
    }

    /** Observes a fresh LiveData from {@code source} until its value passes {@code done} (Room queries run on executors). */
    static <T> T waitFor(Callable<LiveData<T>> source, Predicate<T> done) {
        // The deadline is measured from entry, across all polling rounds.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        try {
            while (true) {
                // source is called again each round, so each round observes a newly obtained
                // LiveData rather than the previous one.
                LiveData<T> data = source.call();
                // One-element arrays act as mutable cells, because the lambda may only capture
                // effectively final locals. seen tells a delivered null apart from no delivery.
                Object[] box = new Object[1];
                boolean[] seen = new boolean[1];
                Observer<T> observer = v -> { box[0] = v; seen[0] = true; };
                data.observeForever(observer);
                // Up to 20 rounds of idling the main looper plus a 10 ms sleep (about 200 ms) give
                // a value posted from a background query the chance to reach the observer.
                for (int i = 0; i < 20 && !seen[0]; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                // The observer is removed every round, so observers do not pile up on repeated
                // sources.
                data.removeObserver(observer);
                @SuppressWarnings("unchecked") T value = (T) box[0];
                // A value that fails the predicate, such as a list not yet updated, leads to
                // another round after 50 ms.
                if (seen[0] && done.test(value)) {
                    return value;
                }
                // Once the ten seconds are spent, this assertion fails the test.
                assertTrue("timed out waiting for the database", System.nanoTime() < end);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // Checked exceptions from call or sleep are rethrown as AssertionError. Failed
            // assertions are Errors, not Exceptions, so they pass through this catch unchanged.
            throw new AssertionError(e);
        }
    }
}
