/*
 * Runs a Room query on the SongGenreDaoImpl's database and reads columns id, s, g and o of the
 * first row into a Bounds, returning null when there are no rows.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.entity.Bounds;

import java.util.concurrent.Callable;

public class SongGenreLoader implements Callable<Bounds> {
    public final SongGenreDaoImpl dao;
    public final RoomSQLiteQuery __statement;

    @Override
    public Bounds call() {
        Cursor __cursor = DBUtil.query(dao.__db, __statement, false, null);
        Bounds _result;
        try {
            // Resolve column indexes
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(__cursor, "id");
            int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(__cursor, "s");
            int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(__cursor, "g");
            int _cursorIndexOfO = CursorUtil.getColumnIndexOrThrow(__cursor, "o");
            if(__cursor.moveToFirst()) {
                _result = new Bounds();
                // Reverses the insert mapping: id to left, s to top, g to right, o to bottom, so a
                // row written from a Bounds reads back with the same four values.
                _result.left = __cursor.getInt(_cursorIndexOfId);
                _result.top = __cursor.getInt(_cursorIndexOfS);
                _result.right = __cursor.getInt(_cursorIndexOfG);
                _result.bottom = __cursor.getInt(_cursorIndexOfO);
            } else {
                _result = null;
            }
        } finally {
            __cursor.close();
        }
        return _result;
    }

    public SongGenreLoader(SongGenreDaoImpl dao, RoomSQLiteQuery __statement) {
        this.dao = dao;
        this.__statement = __statement;
    }

    @Override
    public void finalize() {
        // The query goes back to Room's pool only when the loader is finalized.
        __statement.release();
    }
}
