/*
 * Exposes the midi_sheetmusic rows through one shared SheetMusicDaoImpl, which the constructor
 * reuses or creates under a lock on the database implementation. Writes run on the calling thread.
 * The two reads return LiveData that re-queries when the tables it depends on change. One read
 * lists every row of a single s key, and the other gives one row per key for a user.
 */
package app.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.data.SheetMusicDao;
import app.data.SheetMusicDaoImpl;
import app.data.SheetMusicListQuery;
import app.data.SongListLoader;
import app.model.SongEvent;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.base_midi_library.db.ProjectDatabase_Impl;

import java.util.List;

public class SheetMusicRepository {
    public final ProjectDatabase database;
    public SheetMusicDao sheetMusicDao;

    public SheetMusicRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        ProjectDatabase_Impl databaseImpl = (ProjectDatabase_Impl) database;
        SheetMusicDao dao;
        // The DAO is created once per database instance
        if (databaseImpl._sheetMusicDao != null) {
            dao = databaseImpl._sheetMusicDao;
        } else {
            synchronized (databaseImpl) {
                // Checked again under the lock, so only one DAO is stored even if threads race.
                if (databaseImpl._sheetMusicDao == null) {
                    databaseImpl._sheetMusicDao = new SheetMusicDaoImpl(databaseImpl);
                }
                dao = databaseImpl._sheetMusicDao;
            }
        }
        sheetMusicDao = dao;
    }

    public void insertAll(List<SongEvent> events) {
        ((SheetMusicDaoImpl) sheetMusicDao).insertAll(events);
    }

    public void deleteByKey(int key) {
        ((SheetMusicDaoImpl) sheetMusicDao).deleteByKey(key);
    }

    public void insertRecords(List<SongEvent> events) {
        insertAll(events);
    }

    public void deleteById(int key) {
        deleteByKey(key);
    }

    /**
     * The user's recordings, as getRecordings gives them.
     */
    public LiveData<List<SongEvent>> getPlays(int userId) {
        // Returns the same LiveData that getRecordings gives for the user.
        return getRecordings(userId);
    }

    /**
     * The notes of one recording, in order.
     */
    public LiveData<List<SongEvent>> getRecordingNotes(int key) {
        // Selects all rows with the given s, ordered by seq ascending, and maps them with
        // SheetMusicListQuery.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM midi_sheetmusic WHERE s = ? ORDER BY seq ASC", 1);
        query.bindLong(1, key);
        return database.getInvalidationTracker().createLiveData(new String[]{"midi_sheetmusic"}, false,
                new SheetMusicListQuery((SheetMusicDaoImpl) sheetMusicDao, query));
    }

    /**
     * The user's recordings, one row each (its first note), under the title its song row holds, newest first.
     */
    public LiveData<List<SongEvent>> getRecordings(int userId) {
        // LEFT JOIN keeps sheet rows that have no matching midi_song row, and COALESCE then falls
        // back from midi_song.t to the row's own title when t is NULL. Filtering on seq = 1 leaves
        // one row per s, provided each key has a single row with seq 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT midi_sheetmusic.userId, midi_sheetmusic.status, COALESCE(midi_song.t, midi_sheetmusic.title) AS title, midi_sheetmusic.s, midi_sheetmusic.seq, hand_1_Sound, hand_1_Length, hand_2_Sound, hand_2_Length, unitBeatDuration, chord, chordLength, bar_no, play_speed, hand_1_has_dot, hand_2_has_dot, hand_1_notations, hand_2_notations FROM midi_sheetmusic LEFT JOIN midi_song ON (midi_song.id = midi_sheetmusic.s) WHERE midi_sheetmusic.userId = ? AND midi_sheetmusic.seq = 1 ORDER BY midi_sheetmusic.s DESC", 1);
        query.bindLong(1, userId);
        // Both joined tables are observed, so a change to either one re-runs the query.
        return database.getInvalidationTracker().createLiveData(new String[]{"midi_sheetmusic", "midi_song"}, false,
                new SongListLoader((SheetMusicDaoImpl) sheetMusicDao, query));
    }
}
