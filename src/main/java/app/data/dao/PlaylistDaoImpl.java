/*
 * Stores HistoryRecord values in the playlist table and deletes playlist rows by their s column.
 * Inserts go through an insertion adapter and deletes through a shared reusable statement; both
 * run in their own transaction and first check that no suspending transaction is active.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.HistoryRecord;
import app.util.AppUtils;

public final class PlaylistDaoImpl implements PlaylistDao {
    public final RoomDatabase database;

    public final SharedSQLiteStatement deleteStatement;

    public final EntityInsertionAdapter<HistoryRecord> insertionAdapter;

    /**
     * Deletes every playlist row whose s equals the argument; no match is not an error and leaves
     * the table unchanged.
     */
    public void deleteBySong(int s) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, s);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }

    public PlaylistDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryRecord>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique constraint overwrite the
                // existing one instead of failing.
                return "INSERT OR REPLACE INTO `playlist` (`id`,`s`,`t`,`d`,`o`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryRecord value) {
                // id is always 0, so nullif lets SQLite assign it
                stmt.bindLong(1, 0);
                stmt.bindLong(2, value.entryId);
                // A null label is stored as SQL NULL in t.
                if(value.label == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.label);
                }
                Long _tmp = AppUtils.toMillis(value.createdAt);
                if(_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                // o is always written as 0, whatever the record holds.
                stmt.bindLong(5, 0);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM playlist WHERE s = ?";
            }
        };
    }

    public void insert(HistoryRecord playlist) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the adapter throws, the transaction ends without being marked successful, so the
            // insert is rolled back.
            insertionAdapter.insert(playlist);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
