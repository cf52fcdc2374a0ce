/*
 * Wraps the shared song DAO for recorded songs in the midi_song table. The constructor reuses the
 * MidiSongDaoImpl cached on the database implementation, creating it under a lock if absent.
 * Writes go to the DAO on the calling thread, except renameSong, which posts its work to the
 * database write executor. getSongs returns LiveData tied to changes in midi_song.
 */
package app.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.data.MidiSongDao;
import app.data.MidiSongDaoImpl;
import app.data.MidiSongListLoader;
import app.model.SongRecord;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.base_midi_library.db.ProjectDatabase_Impl;

import java.util.List;

public class PerformanceRepository {
    public final ProjectDatabase database;
    public MidiSongDao performanceDao;

    public PerformanceRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        ProjectDatabase_Impl databaseImpl = (ProjectDatabase_Impl) database;
        MidiSongDao dao;
        // The DAO is created once per database instance
        if (databaseImpl._midiSongDao != null) {
            dao = databaseImpl._midiSongDao;
        } else {
            // Rechecking under the lock means concurrent constructors share one DAO.
            synchronized (databaseImpl) {
                if (databaseImpl._midiSongDao == null) {
                    databaseImpl._midiSongDao = new MidiSongDaoImpl(databaseImpl);
                }
                dao = databaseImpl._midiSongDao;
            }
        }
        performanceDao = dao;
    }

    /**
     * Inserts a single song.
     */
    public void insert(SongRecord song) {
        ((MidiSongDaoImpl) performanceDao).insert(song);
    }

    /**
     * Inserts a list of songs.
     */
    public void insertAll(List songs) {
        ((MidiSongDaoImpl) performanceDao).insertAll(songs);
    }

    /**
     * Forwards to updateTitle, passing key and detail in that order.
     */
    public void updateDetail(int key, String detail) {
        ((MidiSongDaoImpl) performanceDao).updateTitle(key, detail);
    }

    public void deleteById(int key){
        ((MidiSongDaoImpl) performanceDao).deleteById(key);
    }

    /**
     * Same as insert, and also runs on the calling thread.
     */
    public void insertSong(SongRecord song) {
        insert(song);
    }

    /**
     * Renames a recording, off the main thread.
     */
    public void renameSong(int key, String title) {
        // Returns before the rename is written; the update runs later on the executor's thread.
        ProjectDatabase.databaseWriteExecutor.execute(() -> updateDetail(key, title));
    }

    /**
     * The user's recorded songs, newest first.
     */
    public LiveData<List<SongRecord>> getSongs(int userId) {
        // Lists the highest id first; the query is re-run whenever midi_song changes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM midi_song WHERE userId = ? ORDER BY id DESC", 1);
        query.bindLong(1, userId);
        return database.getInvalidationTracker().createLiveData(new String[]{"midi_song"}, false,
                new MidiSongListLoader((MidiSongDaoImpl) performanceDao, query));
    }
}
