/*
 * Runs a prepared Room query and maps every row to a SongEvent, reading the same eighteen columns
 * as the single-row loader and keeping cursor order. The event's s, id and songId all take the
 * value of the s column. The cursor closes in finally, and the query is left open for repeated
 * calls until finalize releases it.
 */
package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.model.SongEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SongListNoTitleLoader implements Callable<List<SongEvent>> {
    public final SheetMusicDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public SongListNoTitleLoader(SheetMusicDaoImpl sheetMusicDaoImpl, RoomSQLiteQuery statement) {
        super();
        this.dao = sheetMusicDaoImpl;
        this.statement = statement;
    }

    /**
     * Release is tied to garbage collection, so the query remains valid for each call until then.
     */
    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public List<SongEvent> call() {
        // The query is executed on the database owned by the dao passed in.
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Indices are resolved by name once per call; a column absent from the result throws
            // before any row is read.
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(_cursor, "s");
            int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            int _cursorIndexOfHand1Sound = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_Sound");
            int _cursorIndexOfHand1Length = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_Length");
            int _cursorIndexOfHand2Sound = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_Sound");
            int _cursorIndexOfHand2Length = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_Length");
            int _cursorIndexOfUnitBeatDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBeatDuration");
            int _cursorIndexOfChord = CursorUtil.getColumnIndexOrThrow(_cursor, "chord");
            int _cursorIndexOfChordLength = CursorUtil.getColumnIndexOrThrow(_cursor, "chordLength");
            int _cursorIndexOfBarNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bar_no");
            int _cursorIndexOfPlaySpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "play_speed");
            int _cursorIndexOfHand1HasDot = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_has_dot");
            int _cursorIndexOfHand2HasDot = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_has_dot");
            int _cursorIndexOfHand1Notations = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_1_notations");
            int _cursorIndexOfHand2Notations = CursorUtil.getColumnIndexOrThrow(_cursor, "hand_2_notations");
            // The list is presized to the row count; no rows yields an empty list rather than
            // null.
            List<SongEvent> _result = new ArrayList(_cursor.getCount());
            // The cursor begins before the first row, so moveToNext visits each row once.
            while (_cursor.moveToNext()) {
                SongEvent _item = new SongEvent();
                _item.userId = _cursor.getInt(_cursorIndexOfUserId);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                // Title comes straight from the title column and is set once per row.
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.s = _cursor.getInt(_cursorIndexOfS);
                // With s = 3, the event's id and songId are also 3.
                _item.id = _item.s;
                _item.songId = _item.s;
                _item.seq = _cursor.getInt(_cursorIndexOfSeq);
                _item.hand1Sound = _cursor.getString(_cursorIndexOfHand1Sound);
                _item.hand1Length = _cursor.getInt(_cursorIndexOfHand1Length);
                _item.hand2Sound = _cursor.getString(_cursorIndexOfHand2Sound);
                _item.hand2Length = _cursor.getInt(_cursorIndexOfHand2Length);
                _item.unitBeatDuration = _cursor.getInt(_cursorIndexOfUnitBeatDuration);
                _item.chord = _cursor.getString(_cursorIndexOfChord);
                _item.chordLength = _cursor.getInt(_cursorIndexOfChordLength);
                _item.barNo = _cursor.getInt(_cursorIndexOfBarNo);
                _item.playSpeed = _cursor.getInt(_cursorIndexOfPlaySpeed);
                // Integer columns holding NULL read as 0, and text columns read as null.
                _item.hand1HasDot = _cursor.getInt(_cursorIndexOfHand1HasDot);
                _item.hand2HasDot = _cursor.getInt(_cursorIndexOfHand2HasDot);
                _item.hand1Notations = _cursor.getString(_cursorIndexOfHand1Notations);
                _item.hand2Notations = _cursor.getString(_cursorIndexOfHand2Notations);
                _result.add(_item);
            }
            // Events are returned in the order the query supplied the rows.
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
