/*
 * Runs a Room query on the SongDaoImpl2's database and turns every row into a ProgressRecord,
 * copying id to sequencePosition, s to noteCount, t to noteText and o to noteLength. The list is
 * empty rather than null when no rows come back, and is sized to the cursor's row count up front.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.entity.ProgressRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SongGenresLoader implements Callable<List<ProgressRecord>> {
    public final SongDaoImpl2 dao;
    public final RoomSQLiteQuery __statement;

    @Override
    public List<ProgressRecord> call() {
        Cursor __cursor = DBUtil.query(dao.__db, __statement, false, null);
        List<ProgressRecord> _result;
        try {
            // Resolve column indexes
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(__cursor, "id");
            int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(__cursor, "s");
            int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(__cursor, "t");
            int _cursorIndexOfO = CursorUtil.getColumnIndexOrThrow(__cursor, "o");
            _result = new ArrayList<>(__cursor.getCount());
            while (__cursor.moveToNext()) {
                ProgressRecord _item = new ProgressRecord();
                _item.sequencePosition = __cursor.getInt(_cursorIndexOfId);
                _item.noteCount = __cursor.getInt(_cursorIndexOfS);
                // t is read as text, the other three columns as integers.
                _item.noteText = __cursor.getString(_cursorIndexOfT);
                _item.noteLength = __cursor.getInt(_cursorIndexOfO);
                _result.add(_item);
            }
        } finally {
            __cursor.close();
        }
        return _result;
    }

    public SongGenresLoader(SongDaoImpl2 dao, RoomSQLiteQuery __statement) {
        this.dao = dao;
        this.__statement = __statement;
    }

    @Override
    public void finalize() {
        // Returns the query to Room's pool once the loader is collected.
        __statement.release();
    }
}
