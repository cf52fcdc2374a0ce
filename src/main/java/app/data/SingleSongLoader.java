/*
 * Runs a prepared Room query and turns at most the first row into a SongEvent, returning null when
 * the query yields no rows. Like the list loaders, it reads through the dao's database and closes
 * the cursor in finally. It leaves the query open for further calls until finalization releases
 * it.
 */
package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.model.SongEvent;

import java.util.concurrent.Callable;

public class SingleSongLoader implements Callable<SongEvent> {
    public final SheetMusicDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public SingleSongLoader(SheetMusicDaoImpl sheetMusicDaoImpl, RoomSQLiteQuery statement) {
        super();
        this.dao = sheetMusicDaoImpl;
        this.statement = statement;
    }

    /**
     * Releases the query only when the loader is garbage collected, so call may run it more than
     * once before then.
     */
    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public SongEvent call() {
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        // Stays null unless moveToFirst finds a row, which is how an empty result reaches the
        // caller.
        SongEvent _result = null;
        try {
            // All eighteen columns are resolved before any row is read, so a query missing one of
            // them throws even when it would return no rows.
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
            // Only the first row is mapped; any further rows the query returns are ignored.
            if (_cursor.moveToFirst()) {
                _result = new SongEvent();
                _result.userId = _cursor.getInt(_cursorIndexOfUserId);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.s = _cursor.getInt(_cursorIndexOfS);
                // Column s is the single source for three fields: s, id and songId all get its
                // value, for example s = 12 gives id 12 and songId 12.
                _result.id = _result.s;
                _result.songId = _result.s;
                _result.seq = _cursor.getInt(_cursorIndexOfSeq);
                _result.hand1Sound = _cursor.getString(_cursorIndexOfHand1Sound);
                _result.hand1Length = _cursor.getInt(_cursorIndexOfHand1Length);
                _result.hand2Sound = _cursor.getString(_cursorIndexOfHand2Sound);
                _result.hand2Length = _cursor.getInt(_cursorIndexOfHand2Length);
                _result.unitBeatDuration = _cursor.getInt(_cursorIndexOfUnitBeatDuration);
                _result.chord = _cursor.getString(_cursorIndexOfChord);
                _result.chordLength = _cursor.getInt(_cursorIndexOfChordLength);
                _result.barNo = _cursor.getInt(_cursorIndexOfBarNo);
                _result.playSpeed = _cursor.getInt(_cursorIndexOfPlaySpeed);
                // The dot flags are read as ints, so a NULL value becomes 0.
                _result.hand1HasDot = _cursor.getInt(_cursorIndexOfHand1HasDot);
                _result.hand2HasDot = _cursor.getInt(_cursorIndexOfHand2HasDot);
                _result.hand1Notations = _cursor.getString(_cursorIndexOfHand1Notations);
                _result.hand2Notations = _cursor.getString(_cursorIndexOfHand2Notations);
            }
            // The cursor closes in finally whether a row was found or getColumnIndexOrThrow threw.
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
