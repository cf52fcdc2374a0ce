/*
 * Maps every row of a midi_sheetmusic query onto a SongEvent and returns the list. LiveData
 * fetches the list through call() and fetches it again when the table changes. Column indexes are
 * resolved by name, so the query must return all eighteen sheet-music columns; getRecordingNotes
 * uses this class with SELECT *. Besides the stored columns, each event's id and songId are filled
 * from the s column. The bound statement is kept for reuse and released to Room's pool only in
 * finalize.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.SongEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SheetMusicListQuery implements Callable {
  public final RoomSQLiteQuery _statement;

  public final SheetMusicDaoImpl dao;

  public SheetMusicListQuery(final SheetMusicDaoImpl dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * Runs at garbage collection, so the same bound key serves every re-run of call().
   */
  public void finalize() {
    _statement.release();
  }

  @Override
  public Object call() {
    // Reads directly from the DAO's database without copying the cursor and with no cancellation
    // signal; the finally block closes the cursor.
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      // If a column is absent from the result, getColumnIndexOrThrow throws an exception before
      // any event is built.
      final int _cursorIndexOfKeysId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfKeysStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfKeysTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfKeysS = CursorUtil.getColumnIndexOrThrow(_cursor, "s");
      final int _cursorIndexOfKeysSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfKeysHand1Sound = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_Sound");
      final int _cursorIndexOfKeysHand1Length = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_Length");
      final int _cursorIndexOfKeysHand2Sound = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_Sound");
      final int _cursorIndexOfKeysHand2Length = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_Length");
      final int _cursorIndexOfKeysUnitBeatDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBeatDuration");
      final int _cursorIndexOfKeysChord = CursorUtil.getColumnIndexOrThrow(_cursor, "chord");
      final int _cursorIndexOfKeysChord_length = CursorUtil.getColumnIndexOrThrow(_cursor, "chordLength");
      final int _cursorIndexOfKeysBar_no = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_no");
      final int _cursorIndexOfKeysPlay_speed = CursorUtil.getColumnIndexOrThrow(_cursor, "play_speed");
      final int _cursorIndexOfKeysHand1_has_dot = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_has_dot");
      final int _cursorIndexOfKeysHand2_has_dot = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_has_dot");
      final int _cursorIndexOfKeysHand1_notations = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_notations");
      final int _cursorIndexOfKeysHand2_notations = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_notations");
      final int _cursorIndexOfValuesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The capacity is the row count; no rows give an empty list.
      final List<SongEvent> _result = new ArrayList<SongEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SongEvent _item;
        _item = new SongEvent();
        _item.userId = _cursor.getInt(_cursorIndexOfKeysId);
        _item.status = _cursor.getInt(_cursorIndexOfKeysStatus);
        _item.title = _cursor.getString(_cursorIndexOfKeysTitle);
        _item.s = _cursor.getInt(_cursorIndexOfKeysS);
        // id and songId are not read from columns but copied from s. An event with s 42 therefore
        // gets id 42 and songId 42.
        _item.id = _item.s;
        _item.songId = _item.s;
        // Events come in the order the query returns them; getRecordingNotes sorts them by seq
        // ascending.
        _item.seq = _cursor.getInt(_cursorIndexOfKeysSeq);
        _item.hand1Sound = _cursor.getString(_cursorIndexOfKeysHand1Sound);
        _item.hand1Length = _cursor.getInt(_cursorIndexOfKeysHand1Length);
        _item.hand2Sound = _cursor.getString(_cursorIndexOfKeysHand2Sound);
        _item.hand2Length = _cursor.getInt(_cursorIndexOfKeysHand2Length);
        _item.unitBeatDuration = _cursor.getInt(_cursorIndexOfKeysUnitBeatDuration);
        _item.chord = _cursor.getString(_cursorIndexOfKeysChord);
        _item.chordLength = _cursor.getInt(_cursorIndexOfKeysChord_length);
        _item.barNo = _cursor.getInt(_cursorIndexOfKeysBar_no);
        _item.playSpeed = _cursor.getInt(_cursorIndexOfKeysPlay_speed);
        // The has-dot columns are read as ints, matching the longs the insert adapter binds for
        // them.
        _item.hand1HasDot = _cursor.getInt(_cursorIndexOfKeysHand1_has_dot);
        _item.hand2HasDot = _cursor.getInt(_cursorIndexOfKeysHand2_has_dot);
        _item.hand1Notations = _cursor.getString(_cursorIndexOfKeysHand1_notations);
        _item.hand2Notations = _cursor.getString(_cursorIndexOfKeysHand2_notations);
        _item.title = _cursor.getString(_cursorIndexOfValuesTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
