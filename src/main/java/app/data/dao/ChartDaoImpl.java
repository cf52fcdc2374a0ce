/*
 * Implements the empty ChartDao; the constructor receives a RoomDatabase but keeps no reference to
 * it, so instances hold no state.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChartDaoImpl implements ChartDao {

    public ChartDaoImpl(RoomDatabase __db) {
        // Unused statement locks
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

}
