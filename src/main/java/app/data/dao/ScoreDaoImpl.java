/*
 * Implements ScoreDao, which declares nothing; the constructor accepts a Room database but stores
 * no field.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScoreDaoImpl
        implements ScoreDao {

        public ScoreDaoImpl(RoomDatabase database) {
                new AtomicBoolean(false);
                new AtomicBoolean(false);
        }
    }
