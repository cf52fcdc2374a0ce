package app.data.dao;

import app.storage.entity.ExtendedHistoryRecord;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SheetMusicDaoImpl implements SheetMusicDao {
  public final a.s.i __db;

  public final a.s.c_2<ExtendedHistoryRecord> __insertionAdapterOfExtendedHistoryRecord;

  public SheetMusicDaoImpl(a.s.i database) {
    this.__db = database;
    this.__insertionAdapterOfExtendedHistoryRecord = new a.s.c_2<ExtendedHistoryRecord>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `sheetmusic` (`s`,`seq`,`hand_1_Sound`,`hand_1_Length`,`hand_2_Sound`,`hand_2_Length`,`unitBeatDuration`,`chord`,`chordLength`,`bar_no`,`play_speed`,`hand_1_has_dot`,`hand_2_has_dot`,`hand_1_notations`,`hand_2_notations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(a.u.a.f.f statement, ExtendedHistoryRecord extendedHistoryRecord) {
        statement.b.bindLong(1, extendedHistoryRecord.s);
         statement.b.bindLong(2, extendedHistoryRecord.seq);
        if (extendedHistoryRecord.hand1Sound == null) {
          statement.b.bindNull(3);
        } else {
          statement.b.bindString(3, extendedHistoryRecord.hand1Sound);
        }
         statement.b.bindLong(4, extendedHistoryRecord.hand1Length);
        if (extendedHistoryRecord.hand2Sound == null) {
          statement.b.bindNull(5);
        } else {
          statement.b.bindString(5, extendedHistoryRecord.hand2Sound);
        }
         statement.b.bindLong(6, extendedHistoryRecord.hand2Length);
         statement.b.bindLong(7, extendedHistoryRecord.unitBeatDuration);
        if (extendedHistoryRecord.chord == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindString(8, extendedHistoryRecord.chord);
        }
         statement.b.bindLong(9, extendedHistoryRecord.chordLength);
         statement.b.bindLong(10, extendedHistoryRecord.barNo);
         statement.b.bindLong(11, extendedHistoryRecord.playSpeed);
         statement.b.bindLong(12, extendedHistoryRecord.hand1HasDot);
         statement.b.bindLong(13, extendedHistoryRecord.hand2HasDot);
        if (extendedHistoryRecord.hand1Notations == null) {
          statement.b.bindNull(14);
        } else {
          statement.b.bindString(14, extendedHistoryRecord.hand1Notations);
        }
        if (extendedHistoryRecord.hand2Notations == null) {
          statement.b.bindNull(15);
        } else {
          statement.b.bindString(15, extendedHistoryRecord.hand2Notations);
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
    this.__db.b();
    this.__db.c();
    try {
      __insertionAdapterOfExtendedHistoryRecord.e(records);
      this.__db.l();
    } finally {
      this.__db.g();
    }
  }
}
