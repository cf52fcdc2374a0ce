/*
 * Writes Record rows to the score_song table, either by inserting them or by rewriting every row
 * that matches a record's userId and songId. Both paths bind the same 18 fields in the same column
 * order, run inside a transaction on the shared RoomDatabase, and check first that no suspending
 * transaction is active. The database field is also read by the loader classes to run their
 * queries.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.Record;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScoreSongDao implements ScoreStatsDao {
    /**
     * Shared with ActiveSongsLoader, PlayedStatsLoader and ScoreSongLoader, which run their
     * queries through it.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Record> __insertionAdapterOfRecord;

    public final EntityDeletionOrUpdateAdapter<Record> __updateAdapterOfRecord;

    public ScoreSongDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecord = new EntityInsertionAdapter<Record>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Record value) {
                // Placeholders follow the column list: 1 to 12 take the integer values from id to
                // score_p_infinity, 13 to 17 the floating values score through performance, and 18
                // the type field into column t.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.userId);
                stmt.bindLong(3, value.songId);
                stmt.bindLong(4, value.scoreL);
                stmt.bindLong(5, value.scoreLEasy);
                stmt.bindLong(6, value.scoreLMedium);
                stmt.bindLong(7, value.scoreLHard);
                stmt.bindLong(8, value.scoreP);
                stmt.bindLong(9, value.scorePEasy);
                stmt.bindLong(10, value.scorePMedium);
                stmt.bindLong(11, value.scorePHard);
                stmt.bindLong(12, value.scorePInfinity);
                stmt.bindDouble(13, value.score);
                stmt.bindDouble(14, value.perfAccuracy);
                stmt.bindDouble(15, value.perfSpeed);
                stmt.bindDouble(16, value.progress);
                stmt.bindDouble(17, value.performance);
                stmt.bindLong(18, value.type);
            }

            @Override
            public String createQuery() {
                // id is bound directly from the record, so the caller chooses it; OR REPLACE
                // overwrites a row that collides with it on a unique key.
                return "INSERT OR REPLACE INTO `score_song` (`id`,`userId`,`songId`,`score_l`,`score_l_easy`,`score_l_medium`,`score_l_hard`,`score_p`,`score_p_easy`,`score_p_medium`,`score_p_hard`,`score_p_infinity`,`score`,`perf_accuracy`,`perf_speed`,`progress`,`performance`,`t`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Record value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.userId);
                stmt.bindLong(3, value.songId);
                stmt.bindLong(4, value.scoreL);
                stmt.bindLong(5, value.scoreLEasy);
                stmt.bindLong(6, value.scoreLMedium);
                stmt.bindLong(7, value.scoreLHard);
                stmt.bindLong(8, value.scoreP);
                stmt.bindLong(9, value.scorePEasy);
                stmt.bindLong(10, value.scorePMedium);
                stmt.bindLong(11, value.scorePHard);
                stmt.bindLong(12, value.scorePInfinity);
                stmt.bindDouble(13, value.score);
                stmt.bindDouble(14, value.perfAccuracy);
                stmt.bindDouble(15, value.perfSpeed);
                stmt.bindDouble(16, value.progress);
                stmt.bindDouble(17, value.performance);
                stmt.bindLong(18, value.type);
                // WHERE userId = ? AND songId = ?
                stmt.bindLong(19, value.userId);
                stmt.bindLong(20, value.songId);
            }

            @Override
            public String createQuery() {
                // OR REPLACE resolves a unique-constraint clash caused by the new values by
                // deleting the conflicting row, so changing id can remove another record.
                return "UPDATE OR REPLACE `score_song` SET `id` = ?,`userId` = ?,`songId` = ?,`score_l` = ?,`score_l_easy` = ?,`score_l_medium` = ?,`score_l_hard` = ?,`score_p` = ?,`score_p_easy` = ?,`score_p_medium` = ?,`score_p_hard` = ?,`score_p_infinity` = ?,`score` = ?,`perf_accuracy` = ?,`perf_speed` = ?,`progress` = ?,`performance` = ?,`t` = ? WHERE `userId` = ? AND `songId` = ?";
            }
        };
        // Unused statement locks
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public void insert(Record record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failure here skips setTransactionSuccessful, so endTransaction rolls the insert
            // back.
            __insertionAdapterOfRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void update(Record record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the count of changed rows, which is dropped; a record with no
            // matching pair changes nothing and raises no error.
            __updateAdapterOfRecord.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
