/*
 * Runs Robolectric tests against the song catalogue database: the shipped asset's schema and rows,
 * the genre song list with its artists and notes, saving and updating a player's score, adding and
 * removing a playlist entry, and migrating a hand-built version 10 install to version 13. Each
 * test starts with no cached ProjectDatabase instance and closes whatever instance it opened
 * afterwards, so each one opens the database again. Room queries return LiveData filled on
 * background executors, so reads go through waitFor, which polls until a value passes a predicate.
 * Writes are posted to ProjectDatabase.databaseWriteExecutor and become visible through those
 * polled reads. Direct SQL checks go through single, which returns the first column of the first
 * row as a string.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.data.dao.MusicCatalog;
import app.data.dao.SongDaoImpl;
import app.data.dao.SongListQuery;
import app.piano.repository.PianoRepository;
import app.storage.entity.ExtendedHistoryRecord;
import app.storage.entity.HistoryRecord;
import app.storage.entity.Record;
import app.viewmodel2.ScoreViewModel;
import app.viewmodel2.SheetMusicViewModel;
import app.viewmodel2.SongViewModel;

/**
 * The song catalogue database (syntaxia_piano_tiles_and_learn, v13): the shipped asset opens and passes Room's
 * schema check, its songs come with their artists, notes and genres; a score is saved and read back, a playlist
 * row is added and removed, and an old install is migrated with the rows of the CSV files.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueDbTest {

    /**
     * The database file name; it is also the asset path under db/ and the file the migration test
     * builds by hand before the app opens it.
     */
    private static final String DB_NAME = "syntaxia_piano_tiles_and_learn";
    /**
     * Genre id passed to getSongs; the old install in the migration test gives song 2, Ode to Joy,
     * this genre.
     */
    private static final int CLASSICAL = 3;

    /**
     * Set in freshInstall before every test and used as the context for every database, asset and
     * view model below.
     */
    private Application app;

    @Before
    public void freshInstall() {
        // Clearing the cached instance makes getInstance build the database again, so a test sees
        // the file as it is now, copied from the asset or migrated.
        ProjectDatabase.INSTANCE = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void close() {
        // A test may never call getInstance, so there may be nothing to close.
        if (ProjectDatabase.INSTANCE != null) {
            ProjectDatabase.INSTANCE.close();
        }
        ProjectDatabase.INSTANCE = null;
    }

    @Test
    public void theShippedDatabasePassesTheSchemaCheckAndHoldsTheSongs() throws Exception {
        // without its room_master_table row Room checks every table of the asset against the entities
        File copy = app.getDatabasePath("catalogue-check");
        // The databases directory may not exist yet in a fresh Robolectric environment, and the
        // copy would fail without it.
        copy.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("db/" + DB_NAME)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The asset must carry user version 13, the version this test class expects the database
        // to open at.
        assertEquals(13, raw.getVersion());
        raw.execSQL("DROP TABLE room_master_table");
        raw.close();
        ProjectDatabase checked = Room.databaseBuilder(app, ProjectDatabase.class, "catalogue-check").build();
        SupportSQLiteDatabase db = checked.getOpenHelper().getWritableDatabase();
        // Room validated every table and wrote its own master row; this identity hash must equal
        // the one pinned here, so any change to the entity schema changes it and fails this line.
        assertEquals("a1bde866b0103ffa3eef1b423c70b4ff", single(db, "SELECT identity_hash FROM room_master_table"));
        checked.close();

        // the app's own builder copies the asset on first use
        SupportSQLiteDatabase shipped = ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        // Only songs with s = 1 are counted; the shipped asset has five of them.
        assertEquals("5", single(shipped, "SELECT COUNT(*) FROM song WHERE s = 1"));
        // songsFts is the FTS4 table over song titles, so a full-text match on joy must return Ode
        // to Joy.
        assertEquals("Ode to Joy", single(shipped, "SELECT t FROM songsFts WHERE songsFts MATCH 'joy'"));
        assertEquals("50", single(shipped, "SELECT coin_cost FROM song WHERE id = 4"));
        assertEquals("777777", single(shipped, "SELECT coin_cost FROM song WHERE id = 5"));
        assertEquals("3", single(shipped, "SELECT COUNT(*) FROM genre WHERE t IN ('Beginner','Experienced','Advanced')"));
        assertEquals("12", single(shipped, "SELECT COUNT(*) FROM instrument"));
    }

    /**
     * Checks the genre tab's list and the note rows the tiles screen reads, going through the view
     * models rather than raw SQL.
     */
    @Test
    public void aGenreTabListsItsSongsWithArtistsAndTheirNotesReachTheGame() {
        SongViewModel songs = new SongViewModel(app);
        // Waits for a non-empty list, because the LiveData may first give null or an empty list
        // before the query on the executor has run.
        List<MusicCatalog.AssessmentItem> classical = waitFor(() -> songs.getSongs(CLASSICAL), l -> l != null && !l.isEmpty());
        assertEquals(2, classical.size());
        // ordered by the genre's own order, highest first
        MusicCatalog.AssessmentItem ode = classical.get(0);
        assertEquals("Ode to Joy", ode.t);
        assertEquals("Ludwig van Beethoven", ode.artistName);
        assertEquals(0, ode.coinCost);
        assertEquals("Fur Elise", classical.get(1).t);
        assertEquals(50, classical.get(1).coinCost);

        MusicCatalog.AssessmentItem played = waitFor(() -> songs.loadSong(ode.id), s -> s != null);
        assertEquals("Ode to Joy", played.t);
        assertEquals("Ludwig van Beethoven", played.artistName);

        // what the tiles screen asks for: the song's rows, in order, with their note names and lengths
        SheetMusicViewModel sheets = new SheetMusicViewModel(app);
        List<ExtendedHistoryRecord> rows = waitFor(() -> sheets.loadPageNotes(ode.id), l -> l != null && !l.isEmpty());
        // Ode to Joy has 15 sheet rows numbered from seq 1, so index 14 is the last note, D4 held
        // for 4 beats.
        assertEquals(15, rows.size());
        assertEquals(1, rows.get(0).seq);
        assertEquals("E4", rows.get(0).hand1Sound);
        assertEquals(2, rows.get(0).hand1Length);
        assertEquals("C3", rows.get(0).hand2Sound);
        assertEquals(250, rows.get(0).unitBeatDuration);
        assertEquals("D4", rows.get(14).hand1Sound);
        assertEquals(4, rows.get(14).hand1Length);
    }

    @Test
    public void aSavedScoreIsReadBackAndShownInTheSongList() {
        ScoreViewModel scores = new ScoreViewModel(app);
        SongViewModel songs = new SongViewModel(app);
        // The predicate accepts anything, so this returns the first value delivered, here null
        // because user 1 has no score row for song 2 yet; waitFor tells an emitted null apart from
        // no emission.
        assertNull(waitFor(() -> scores.loadSongScore(1, 2), r -> true));
        // Before any game the first classical song, Ode to Joy, shows a scoreP of 0.
        assertEquals(0, waitFor(() -> songs.getSongs(CLASSICAL), l -> l != null && !l.isEmpty()).get(0).scoreP);

        // what the result of a first game stores (AccountDialogs.saveScore: a new record is inserted)
        Record record = new Record();
        record.userId = 1;
        record.songId = 2;
        record.scoreP = 36;
        record.scorePEasy = 36;
        record.scoreL = 12;
        record.score = 36f;
        record.performance = 80f;
        record.type = 1;
        // The insert runs on the database write executor, not on this thread, so the read below
        // polls until the row appears.
        ProjectDatabase.databaseWriteExecutor.execute(() -> scores.database.insert(record));
        Record stored = waitFor(() -> scores.loadSongScore(1, 2), r -> r != null);
        assertEquals(36, stored.scoreP);
        assertEquals(36, stored.scorePEasy);
        assertEquals(12, stored.scoreL);
        assertEquals(80f, stored.performance, 0.001f);
        assertEquals(1, stored.type);
        // After one inserted record, user 1's play stats count one played song.
        assertEquals(1, waitFor(() -> scores.loadPlayStats(1), s -> s != null).playedSongs);

        // a later game updates the same (user, song) row
        stored.scoreP = 60;
        stored.type = 2;
        ProjectDatabase.databaseWriteExecutor.execute(() -> scores.database.update(stored));
        // The predicate waits for scoreP 60 because an earlier emission may still hold the old
        // value of 36.
        assertEquals(2, waitFor(() -> scores.loadSongScore(1, 2), r -> r != null && r.scoreP == 60).type);

        // the list shows the player's own scores, read from score_song, not the song row's
        MusicCatalog.AssessmentItem ode = waitFor(() -> songs.getSongs(CLASSICAL), l -> l != null && l.get(0).scoreP == 60).get(0);
        assertEquals("Ode to Joy", ode.t);
        assertEquals(12, ode.scoreL);
        // and so does the search
        MusicCatalog.AssessmentItem found = waitFor(() -> songs.database.getSearchSuggestions("%joy%"), l -> l != null && !l.isEmpty()).get(0);
        assertEquals("Ode to Joy", found.t);
        assertEquals("Ludwig van Beethoven", found.artistName);
        assertEquals(60, found.scoreP);
        // another player has no score for it
        assertNull(waitFor(() -> scores.loadSongScore(2, 2), r -> true));
    }

    @Test
    public void aPlaylistRowIsAddedOnceAndRemoved() {
        PianoRepository repository = new SongViewModel(app).database;
        // The shipped playlist holds two songs, ordered by playlist.o from highest to lowest.
        assertEquals(List.of("Twinkle Twinkle Little Star", "Ode to Joy"), playlistTitles(repository, l -> l.size() == 2));

        HistoryRecord entry = new HistoryRecord();
        entry.entryId = 3;
        entry.label = "Mary Had a Little Lamb";
        entry.createdAt = new Date();
        // Both adds run in order on the write executor; the wait below accepts exactly three
        // titles, so the second add of the same entry must not leave a fourth row.
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.addToPlaylist(entry));
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.addToPlaylist(entry));
        List<String> titles = playlistTitles(repository, l -> l.size() == 3);
        assertTrue(titles.contains("Mary Had a Little Lamb"));

        // Removes by 3, the entryId added above; the playlist must then shrink back to the two
        // shipped songs.
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.removeFromPlaylist(3));
        assertFalse(playlistTitles(repository, l -> l.size() == 2).contains("Mary Had a Little Lamb"));
    }

    @Test
    public void anOldInstallIsMigratedWithTheRowsOfTheCsvFiles() {
        // a version 10 install: no song.tempo, no sheet dots or notations, 14 genres and 221 song-genre links
        File file = app.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The tables below rebuild the version 10 schema by hand, with columns given exactly as
        // Room expects them at that version so its migrations can run on them.
        old.execSQL("CREATE TABLE `song` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `t` TEXT, `leaderboard_l` TEXT, `leaderboard_p` TEXT, `coin_cost` INTEGER NOT NULL, `base_easy_score` INTEGER NOT NULL, `preloaded` INTEGER NOT NULL, `f` TEXT, `g` INTEGER NOT NULL, `genres` TEXT, `album` INTEGER NOT NULL, `s` INTEGER NOT NULL, `artist` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `u` TEXT, `icon` TEXT, `l` TEXT, `score_l` INTEGER NOT NULL, `score_l_easy` INTEGER NOT NULL, `score_l_medium` INTEGER NOT NULL, `score_l_hard` INTEGER NOT NULL, `score_p` INTEGER NOT NULL, `score_p_easy` INTEGER NOT NULL, `score_p_medium` INTEGER NOT NULL, `score_p_hard` INTEGER NOT NULL, `score_p_infinity` INTEGER NOT NULL, `perf_accuracy` INTEGER NOT NULL, `perf_speed` INTEGER NOT NULL, `perf_other` INTEGER NOT NULL)");
        old.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `songsFts` USING FTS4(`t` TEXT, content=`song`)");
        old.execSQL("CREATE TABLE `sheetmusic` (`s` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `hand_1_Sound` TEXT, `hand_1_Length` INTEGER NOT NULL, `hand_2_Sound` TEXT, `hand_2_Length` INTEGER NOT NULL, `unitBeatDuration` INTEGER NOT NULL, `chord` TEXT, `chordLength` INTEGER NOT NULL, `bar_no` INTEGER NOT NULL, `play_speed` INTEGER NOT NULL, PRIMARY KEY(`s`, `seq`))");
        old.execSQL("CREATE TABLE `artist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `aka` TEXT, `u` TEXT, `icon` TEXT, `o` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `genre` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `o` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `songgenres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `g` INTEGER NOT NULL, `o` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `d` INTEGER, `o` INTEGER NOT NULL)");
        old.execSQL("CREATE UNIQUE INDEX `index_playlist_s` ON `playlist` (`s`)");
        old.execSQL("CREATE TABLE `album` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `u` TEXT, `icon` TEXT, `o` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ggamesid` INTEGER NOT NULL, `overall_score` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `u` TEXT, `n` TEXT, `url` TEXT, `icon` TEXT, `isRatedApp` INTEGER NOT NULL, `lastsync_ver` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `coinhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `reason` TEXT, `d` INTEGER)");
        old.execSQL("CREATE TABLE `instrument` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `midiInstrumentCode` INTEGER NOT NULL, `shortName` TEXT, `name` TEXT, `desc` TEXT, `status` INTEGER NOT NULL, `d` INTEGER, `o` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE score_song (`id` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL DEFAULT 0, `songId` INTEGER NOT NULL DEFAULT 0, `score_l` INTEGER NOT NULL DEFAULT 0, `score_l_easy` INTEGER NOT NULL DEFAULT 0, `score_l_medium` INTEGER NOT NULL DEFAULT 0, `score_l_hard` INTEGER NOT NULL DEFAULT 0, `score_p` INTEGER NOT NULL DEFAULT 0, `score_p_easy` INTEGER NOT NULL DEFAULT 0, `score_p_medium` INTEGER NOT NULL DEFAULT 0, `score_p_hard` INTEGER NOT NULL DEFAULT 0, `score_p_infinity` INTEGER NOT NULL DEFAULT 0, `score` REAL NOT NULL DEFAULT 0, `perf_accuracy` REAL NOT NULL DEFAULT 0, `perf_speed` REAL NOT NULL DEFAULT 0, `progress` REAL NOT NULL DEFAULT 0, `performance` REAL NOT NULL DEFAULT 0, `t` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`, `songId`))");
        // The master table is created without a row, so Room finds no identity hash in this file.
        old.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Song 2 is given one placeholder sheet row, genre 3 and artist 2; the migration replaces
        // the sheet and must keep the song row.
        old.execSQL("INSERT INTO song VALUES (2,'Ode to Joy','l','p',0,5,1,'midi',3,'3',0,1,2,0,'-','-','Medium',0,0,0,0,0,0,0,0,0,0,0,0)");
        old.execSQL("INSERT INTO sheetmusic VALUES (2,1,'C4',1,'rest',1,100,'-',0,1,0)");
        // Genre 14 and song-genre link 221 are the last old rows; the 11 to 12 step adds rows with
        // ids after them.
        old.execSQL("INSERT INTO genre VALUES (14,1,'Jazz',14)");
        old.execSQL("INSERT INTO songgenres VALUES (221,2,14,1)");
        // User version 10 makes Room run the 10 to 11, 11 to 12 and 12 to 13 migrations in turn on
        // the next open.
        old.setVersion(10);
        old.close();

        // Opening through the app's own builder runs the migrations on this file instead of
        // copying the asset, since the file already exists.
        SupportSQLiteDatabase db = ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        assertEquals("13", single(db, "PRAGMA user_version"));
        // 10 -> 11: the sheets are replaced by updates/ongoing/sheetmusic.csv
        assertEquals("15", single(db, "SELECT COUNT(*) FROM sheetmusic WHERE s = 2"));
        assertEquals("E4", single(db, "SELECT hand_1_Sound FROM sheetmusic WHERE s = 2 AND seq = 1"));
        assertEquals("D_sharp5", single(db, "SELECT hand_1_Sound FROM sheetmusic WHERE s = 4 AND seq = 2"));
        assertEquals("0", single(db, "SELECT tempo FROM song WHERE id = 2"));
        // 11 -> 12: the genres after 14 and the links after 221 from updates/ongoing/genre.csv and songgenres.csv
        assertEquals("Beginner", single(db, "SELECT t FROM genre WHERE id = 15"));
        assertEquals("Advanced", single(db, "SELECT t FROM genre WHERE id = 17"));
        // The CSV adds five song-genre links; link 224 points at genre 16, one of the three genres
        // added with ids 15 to 17.
        assertEquals("5", single(db, "SELECT COUNT(*) FROM songgenres WHERE id > 221"));
        assertEquals("16", single(db, "SELECT g FROM songgenres WHERE id = 224"));
        // 12 -> 13: the notations columns
        assertNull(single(db, "SELECT hand_1_notations FROM sheetmusic WHERE s = 2 AND seq = 1"));
    }

    // --- what the tests share ---

    private List<String> playlistTitles(PianoRepository repository, Predicate<List<String>> done) {
        // the playlist tab's query (PlaylistFragment)
        SongDaoImpl songDao = (SongDaoImpl) repository.songDao;
        // The playlist tab's query is rebuilt here and polled through waitFor, so the caller's
        // predicate decides when the list has reached the expected size.
        List<MusicCatalog.AssessmentItem> items = waitFor(() -> {
            // acquire is given one argument slot, matching the single placeholder for the user id
            // in the score_song join.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT song.*, artist.t as artistName, score_song.score_l as score_l, score_song.score_p as score_p FROM song LEFT JOIN score_song ON (song.id = score_song.songId AND score_song.userId = ?) JOIN artist ON (song.artist = artist.id) JOIN playlist ON (song.id = playlist.s) WHERE song.s = 1 ORDER BY playlist.o DESC", 1);
            // The placeholder is bound to user 1, the user whose scores appear on each playlist
            // row.
            query.bindLong(1, 1);
            // The LiveData is tied to these four tables, so a write to any of them, such as an add
            // to or removal from playlist, makes it run the query again.
            return songDao.__db.getInvalidationTracker().createLiveData(new String[]{"song", "score_song", "playlist", "artist"}, false, new SongListQuery(songDao, query));
        }, l -> l != null && done.test(titles(l)));
        // Returns the titles of the list that passed the predicate, in playlist order.
        return titles(items);
    }

    /**
     * Keeps each item's title t in list order; an empty list gives an empty list.
     */
    private static List<String> titles(List<MusicCatalog.AssessmentItem> items) {
        List<String> titles = new ArrayList<>();
        for (MusicCatalog.AssessmentItem item : items) {
            titles.add(item.t);
        }
        return titles;
    }

    private static String single(SupportSQLiteDatabase db, String sql) {
        // The cursor is closed when the block ends, even if the assertion fails.
        try (Cursor cursor = db.query(sql)) {
            // Uses the SQL as the failure message when the query returns no row.
            assertTrue(sql, cursor.moveToFirst());
            // Reads column 0 as text, so a COUNT(*) of 5 comes back as "5" and an SQL NULL comes
            // back as null.
            return cursor.getString(0);
        }
    }

    /** Observes a fresh LiveData from {@code source} until its value passes {@code done} (Room queries run on executors). */
    private <T> T waitFor(Callable<LiveData<T>> source, Predicate<T> done) {
        // The deadline covers every round together: about 10 seconds before the timeout assertion
        // fails.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        try {
            while (true) {
                // Each round asks for a new LiveData, so a value computed before a write is not
                // seen again.
                LiveData<T> data = source.call();
                // The arrays let the observer lambda set values the loop reads; seen is kept apart
                // so that an emitted null still counts as a delivered value.
                Object[] box = new Object[1];
                boolean[] seen = new boolean[1];
                data.observeForever(v -> { box[0] = v; seen[0] = true; });
                // Runs the main looper, where LiveData delivers, at most 20 times with 10 ms
                // sleeps between, about 200 ms per round.
                for (int i = 0; i < 20 && !seen[0]; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                @SuppressWarnings("unchecked") T value = (T) box[0];
                // A value that arrived but fails the predicate, such as an empty list before the
                // query has run, starts another round.
                if (seen[0] && done.test(value)) {
                    return value;
                }
                // This AssertionError is not an Exception, so it passes the catch below unchanged.
                assertTrue("timed out waiting for the database", System.nanoTime() < end);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // Checked failures from source.call or an interrupted sleep are rethrown as
            // AssertionError, so the test fails instead of declaring them.
            throw new AssertionError(e);
        }
    }
}
