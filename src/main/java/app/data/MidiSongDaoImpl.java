/*
 * Writes song records to the midi_song table through Room, using one insertion adapter and two
 * shared update and delete statements that are built once in the constructor and reused by every
 * call. Each public method first checks that it is not running inside a suspending transaction. It
 * then does its write between beginTransaction, setTransactionSuccessful and endTransaction, so a
 * thrown exception skips the success mark and the write is rolled back. The update and delete
 * paths acquire the shared statement, bind their arguments, execute it, and release it in finally
 * so later calls can reuse it.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.SongRecord;

import java.util.List;

public final class MidiSongDaoImpl implements MidiSongDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SongRecord> insertAdapter;
    public final SharedSQLiteStatement updateStatement;
    public final SharedSQLiteStatement deleteStatement;

    public MidiSongDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds a SongRecord into the insert query; positions 1 to 7 must follow the column order
        // written in createQuery.
        this.insertAdapter = new EntityInsertionAdapter<SongRecord>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row whose key conflicts, and nullif turns a bound
                // songId of 0 into NULL, so a record with songId 0 is stored with a NULL id rather
                // than 0. The title goes to column t and filePath to column l.
                return "INSERT OR REPLACE INTO `midi_song` (`id`,`userId`,`t`,`genre`,`icon`,`l`,`tempo`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SongRecord songRecord) {
                statement.bindLong(1, songRecord.songId);
                statement.bindLong(2, songRecord.userId);
                if (songRecord.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, songRecord.title);
                }
                if (songRecord.genre == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, songRecord.genre);
                }
                if (songRecord.icon == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, songRecord.icon);
                }
                if (songRecord.filePath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, songRecord.filePath);
                }
                statement.bindLong(7, songRecord.tempo);
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Update midi_song set t = ? WHERE id = ?";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM midi_song WHERE id = ?";
            }
        };
    }

    public void insert(SongRecord song) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(song);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void insertAll(List<SongRecord> songs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All records share one transaction: if any insert throws, nothing from the list is
            // kept, and an empty list commits an empty transaction.
            insertAdapter.insert(songs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteById(int songId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = deleteStatement.acquire();
        acquire.bindLong(1, songId);
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // give the shared statement back
            SharedSQLiteStatement statement = deleteStatement;
            if (acquire != null) {
                statement.release(acquire);
            }
        }
    }

    public void updateTitle(int id, String title) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = updateStatement.acquire();
        // A null title is bound as SQL NULL, which clears column t for that id; an id that matches
        // no row updates zero rows without an error.
        if (title == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, title);
        }
        acquire.bindLong(2, (long) id);
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // give the shared statement back
            SharedSQLiteStatement statement = updateStatement;
            if (acquire != null) {
                statement.release(acquire);
            }
        }
    }
}
