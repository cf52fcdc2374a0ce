/*
 * Runs a Room query over instrument columns and converts every returned row into a SessionRecord,
 * giving a list that is empty, never null, when no rows match. Each column is copied into a
 * differently named field: id to sessionId, midiInstrumentCode to trackIndex, shortName to result,
 * name to mode, desc to name, status to totalScore, d to playedAt and o to accuracy. The query
 * goes back to Room's pool only when the loader is finalized, so call can run repeatedly before
 * that.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.entity.SessionRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class InstrumentLoader implements Callable<List<SessionRecord>> {
    public final InstrumentDaoImpl dao;
    public final RoomSQLiteQuery __statement;

    @Override
    public List<SessionRecord> call() {
        Cursor __cursor = DBUtil.query(dao.database, __statement, false, null);
        List<SessionRecord> _result;
        try {
            // Resolve column indexes
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(__cursor, "id");
            int _cursorIndexOfMidiInstrumentCode = CursorUtil.getColumnIndexOrThrow(__cursor, "midiInstrumentCode");
            int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(__cursor, "shortName");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(__cursor, "name");
            int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(__cursor, "desc");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(__cursor, "status");
            int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(__cursor, "d");
            int _cursorIndexOfO = CursorUtil.getColumnIndexOrThrow(__cursor, "o");
            // Sized to the row count so adding every row needs no regrowth.
            _result = new ArrayList<>(__cursor.getCount());
            while (__cursor.moveToNext()) {
                SessionRecord _item = new SessionRecord();
                _item.sessionId = __cursor.getInt(_cursorIndexOfId);
                _item.trackIndex = __cursor.getInt(_cursorIndexOfMidiInstrumentCode);
                _item.result = __cursor.getString(_cursorIndexOfShortName);
                _item.mode = __cursor.getString(_cursorIndexOfName);
                _item.name = __cursor.getString(_cursorIndexOfDesc);
                _item.totalScore = __cursor.getInt(_cursorIndexOfStatus);
                Long _tmp;
                // A NULL d stays a null playedAt; otherwise the stored milliseconds become a Date,
                // so 1000 gives the instant one second after the epoch.
                if (__cursor.isNull(_cursorIndexOfD)) {
                    _tmp = null;
                } else {
                    _tmp = __cursor.getLong(_cursorIndexOfD);
                }
                Date _date;
                if (_tmp == null) {
                    _date = null;
                } else {
                    _date = new Date(_tmp.longValue());
                }
                _item.playedAt = _date;
                _item.accuracy = __cursor.getInt(_cursorIndexOfO);
                _result.add(_item);
            }
        } finally {
            __cursor.close();
        }
        return _result;
    }

    public InstrumentLoader(InstrumentDaoImpl dao, RoomSQLiteQuery __statement) {
        this.dao = dao;
        this.__statement = __statement;
    }

    @Override
    public void finalize() {
        __statement.release();
    }
}
