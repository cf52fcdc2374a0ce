package app.data;

import app.model.SongEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class SheetMusicDaoImpl implements SheetMusicDao {
  public final a.s.i __db;

  public final a.s.c_2<SongEvent> __insertAdapterOfSongEvent;

  public final a.s.o __preparedStmtOfDeleteByKeyStatement;

  public SheetMusicDaoImpl(final a.s.i __db) {
    this.__db = __db;
    this.__insertAdapterOfSongEvent = new a.s.c_2<SongEvent>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `midi_sheetmusic` (`userId`,`status`,`title`,`s`,`seq`,`hand_1_Sound`,`hand_1_Length`,`hand_2_Sound`,`hand_2_Length`,`unitBeatDuration`,`chord`,`chordLength`,`bar_no`,`play_speed`,`hand_1_has_dot`,`hand_2_has_dot`,`hand_1_notations`,`hand_2_notations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final a.u.a.f.f statement, final SongEvent value) {
        statement.b.bindLong(1, value.instrument);
        statement.b.bindLong(2, value.velocity);
        if (value.title == null) {
          statement.b.bindNull(3);
        } else {
          statement.b.bindString(3, value.title);
        }
        statement.b.bindLong(4, value.s);
        statement.b.bindLong(5, value.seq);
        if (value.hand1Sound == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindString(6, value.hand1Sound);
        }
        statement.b.bindLong(7, value.hand1Length);
        if (value.hand2Sound == null) {
          statement.b.bindNull(8);
        } else {
          statement.b.bindString(8, value.hand2Sound);
        }
        statement.b.bindLong(9, value.hand2Length);
        statement.b.bindLong(10, value.unitBeatDuration);
        if (value.chord == null) {
          statement.b.bindNull(11);
        } else {
          statement.b.bindString(11, value.chord);
        }
        statement.b.bindLong(12, value.chordLength);
        statement.b.bindLong(13, value.barNo);
        statement.b.bindLong(14, value.playSpeed);
        statement.b.bindLong(15, value.hand1HasDot);
        statement.b.bindLong(16, value.hand2HasDot);
        if (value.hand1Notations == null) {
          statement.b.bindNull(17);
        } else {
          statement.b.bindString(17, value.hand1Notations);
        }
        if (value.hand2Notations == null) {
          statement.b.bindNull(18);
        } else {
          statement.b.bindString(18, value.hand2Notations);
        }
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteByKeyStatement = new a.s.o(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM midi_sheetmusic WHERE s = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  public void insertAll(final List<SongEvent> events) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfSongEvent.e(events);
      __db.l();
    } finally {
      __db.g();
    }
  }

  public void deleteByKey(final int key) {
    __db.b();
    final a.u.a.f.f _stmt = __preparedStmtOfDeleteByKeyStatement.a();
    int _argIndex = 1;
    _stmt.b.bindLong(_argIndex, key);
    __db.c();
    try {
      _stmt.b();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfDeleteByKeyStatement.c(_stmt);
    }
  }
}
