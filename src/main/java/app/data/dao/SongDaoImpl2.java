/*
 * Implements the empty SongDao and only keeps the RoomDatabase, which SongGenresLoader reads to
 * run its query.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SongDaoImpl2 implements SongDao {
    public final RoomDatabase __db;

    public SongDaoImpl2(RoomDatabase __db) {
        this.__db = __db;
        // Unused statement locks
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

}
