/*
 * Writes instrument status changes to the database by filling one reusable update statement and
 * running it inside a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.AppUtils;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InstrumentDaoImpl implements InstrumentDao {
    public final RoomDatabase database;

    /**
     * Shared compiled UPDATE whose placeholders take status, the millisecond value of d, then id,
     * in that order.
     */
    public final SharedSQLiteStatement updateStatement;

    public InstrumentDaoImpl(RoomDatabase database) {
        this.database = database;
        // Unused statement lock
        new AtomicBoolean(false);
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE instrument set status = ?, d = ? WHERE id = ?";
            }
        };
    }

    public void updateStatus(int id, int status, Date d) {
        // Room throws here if the caller is inside a suspending transaction, which keeps this
        // blocking write off that path.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindLong(1, status);
        Long _tmp = AppUtils.toMillis(d);
        if(_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, _tmp);
        }
        statement.bindLong(3, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Ending the transaction first rolls back when executeUpdateDelete failed, and
            // releasing afterwards lets the next call reuse the statement.
            database.endTransaction();
            updateStatement.release(statement);
        }
    }
}
