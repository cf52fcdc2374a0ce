/*
 * Runs a prepared Room query and maps every result row to a SongRecord, returning them in cursor
 * order. The query comes from the caller and is read from the dao's database; call can run
 * repeatedly because the query is released only when this object is finalized.
 */
package app.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.model.SongRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MidiSongListLoader implements Callable<List<SongRecord>> {
    public final MidiSongDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public MidiSongListLoader(MidiSongDaoImpl midiSongDaoImpl, RoomSQLiteQuery statement) {
        super();
        this.dao = midiSongDaoImpl;
        this.statement = statement;
    }

    /**
     * Returns the query to Room's pool only at garbage collection, so the query stays usable
     * across calls until then.
     */
    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public List<SongRecord> call() {
        Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Columns are found by name once per call; a missing column throws, and columns t and
            // l feed title and filePath.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
            int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
            int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
            List<SongRecord> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SongRecord _item = new SongRecord();
                // A NULL integer column reads as 0 and a NULL text column reads as null.
                _item.songId = _cursor.getInt(_cursorIndexOfId);
                _item.userId = _cursor.getInt(_cursorIndexOfUserId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.genre = _cursor.getString(_cursorIndexOfGenre);
                _item.icon = _cursor.getString(_cursorIndexOfIcon);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.tempo = _cursor.getInt(_cursorIndexOfTempo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
