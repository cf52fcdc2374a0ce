/*
 * Stores lists of ExtendedHistoryRecord rows in the sheetmusic table through Room. The constructor
 * builds one insertion adapter. Its SQL names all fifteen columns, and its bind step copies each
 * record field into the matching placeholder. insertAll then hands a whole list to that adapter
 * inside a single transaction. The __db handle is public because SheetMusicListCall runs its reads
 * through it.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.ExtendedHistoryRecord;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SheetMusicDaoImpl implements SheetMusicDao {
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call.
   */
  public final EntityInsertionAdapter<ExtendedHistoryRecord> __insertionAdapterOfExtendedHistoryRecord;

  public SheetMusicDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfExtendedHistoryRecord = new EntityInsertionAdapter<ExtendedHistoryRecord>(database) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a key or unique constraint replaces the
        // stored row instead of failing the batch. The column order here fixes the placeholder
        // indexes 1 to 15 that bind relies on.
        return "INSERT OR REPLACE INTO `sheetmusic` (`s`,`seq`,`hand_1_Sound`,`hand_1_Length`,`hand_2_Sound`,`hand_2_Length`,`unitBeatDuration`,`chord`,`chordLength`,`bar_no`,`play_speed`,`hand_1_has_dot`,`hand_2_has_dot`,`hand_1_notations`,`hand_2_notations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ExtendedHistoryRecord extendedHistoryRecord) {
        // Placeholder indexes are 1-based and must follow the column order of createQuery. Adding
        // a column in the middle shifts every later index.
        statement.bindLong(1, extendedHistoryRecord.s);
         statement.bindLong(2, extendedHistoryRecord.seq);
        // A null String field is bound as SQL NULL. The int fields are widened by bindLong.
        if (extendedHistoryRecord.hand1Sound == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, extendedHistoryRecord.hand1Sound);
        }
         statement.bindLong(4, extendedHistoryRecord.hand1Length);
        if (extendedHistoryRecord.hand2Sound == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, extendedHistoryRecord.hand2Sound);
        }
         statement.bindLong(6, extendedHistoryRecord.hand2Length);
         statement.bindLong(7, extendedHistoryRecord.unitBeatDuration);
        if (extendedHistoryRecord.chord == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, extendedHistoryRecord.chord);
        }
         statement.bindLong(9, extendedHistoryRecord.chordLength);
         statement.bindLong(10, extendedHistoryRecord.barNo);
         statement.bindLong(11, extendedHistoryRecord.playSpeed);
         statement.bindLong(12, extendedHistoryRecord.hand1HasDot);
         statement.bindLong(13, extendedHistoryRecord.hand2HasDot);
        if (extendedHistoryRecord.hand1Notations == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, extendedHistoryRecord.hand1Notations);
        }
        if (extendedHistoryRecord.hand2Notations == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, extendedHistoryRecord.hand2Notations);
        }
      }
    };
    // Created and discarded; nothing keeps these flags
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public void insertAll(final List<ExtendedHistoryRecord> records) {
    // Room check that throws if this blocking insert runs inside a suspending transaction. The
    // whole list goes into one transaction, so a failure on any record leaves none of the list
    // written.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __insertionAdapterOfExtendedHistoryRecord.insert(records);
      // Reached only when every insert succeeded. endTransaction in finally then commits; without
      // this mark it rolls back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
