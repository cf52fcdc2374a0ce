/*
 * Writes SongEvent rows to the midi_sheetmusic table. An insertion adapter binds each event's
 * eighteen fields in column order, and one shared statement deletes every row whose s column
 * equals a given key. Each method runs its statement inside its own transaction, and deleteByKey
 * returns its shared statement in a finally block. The database passed in is stored in both __db
 * and database; SheetMusicListQuery reads __db.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.SongEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class SheetMusicDaoImpl implements SheetMusicDao {
  public final RoomDatabase __db;

  public final RoomDatabase database;

  public final EntityInsertionAdapter<SongEvent> __insertAdapterOfSongEvent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByKeyStatement;

  public SheetMusicDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Both fields hold the same RoomDatabase.
    this.database = __db;
    this.__insertAdapterOfSongEvent = new EntityInsertionAdapter<SongEvent>(__db) {
      @Override
      public String createQuery() {
        // No id column is listed, so the statement never supplies one. OR REPLACE replaces a row
        // that conflicts on a unique key rather than failing.
        return "INSERT OR REPLACE INTO `midi_sheetmusic` (`userId`,`status`,`title`,`s`,`seq`,`hand_1_Sound`,`hand_1_Length`,`hand_2_Sound`,`hand_2_Length`,`unitBeatDuration`,`chord`,`chordLength`,`bar_no`,`play_speed`,`hand_1_has_dot`,`hand_2_has_dot`,`hand_1_notations`,`hand_2_notations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SongEvent value) {
        statement.bindLong(1, value.userId);
        statement.bindLong(2, value.status);
        if (value.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.title);
        }
        statement.bindLong(4, value.s);
        statement.bindLong(5, value.seq);
        if (value.hand1Sound == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.hand1Sound);
        }
        statement.bindLong(7, value.hand1Length);
        if (value.hand2Sound == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.hand2Sound);
        }
        statement.bindLong(9, value.hand2Length);
        statement.bindLong(10, value.unitBeatDuration);
        if (value.chord == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.chord);
        }
        statement.bindLong(12, value.chordLength);
        statement.bindLong(13, value.barNo);
        statement.bindLong(14, value.playSpeed);
        statement.bindLong(15, value.hand1HasDot);
        statement.bindLong(16, value.hand2HasDot);
        if (value.hand1Notations == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.hand1Notations);
        }
        if (value.hand2Notations == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.hand2Notations);
        }
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteByKeyStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM midi_sheetmusic WHERE s = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /**
   * The whole list is inserted in one transaction, so an exception partway through also rolls back
   * the rows inserted before it. An empty list commits nothing.
   */
  public void insertAll(final List<SongEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfSongEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all rows sharing this s value in one statement; a key with no rows changes nothing.
   */
  public void deleteByKey(final int key) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after it ends, also
    // when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, key);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKeyStatement.release(_stmt);
    }
  }
}
