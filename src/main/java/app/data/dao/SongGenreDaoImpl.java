/*
 * Inserts lists of Bounds into the songgenres table through one insertion adapter, all in a single
 * transaction per call.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.Bounds;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SongGenreDaoImpl implements SongGenreDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Bounds> __insertionAdapterOfNote;

    public SongGenreDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNote = new EntityInsertionAdapter<Bounds>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the database assigns one; any other left
                // value is stored as the id itself.
                return "INSERT OR REPLACE INTO `songgenres` (`id`,`s`,`g`,`o`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bounds value) {
                // Bounds fields map in order: left to id, top to s, right to g, bottom to o.
                stmt.bindLong(1, value.left);
                stmt.bindLong(2, value.top);
                stmt.bindLong(3, value.right);
                stmt.bindLong(4, value.bottom);
            }
        };
        // Unused statement locks
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }


    public void insertAll(List<Bounds> notes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One failing row aborts the whole list, since the transaction is never marked
            // successful; an empty list commits nothing.
            __insertionAdapterOfNote.insert(notes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
