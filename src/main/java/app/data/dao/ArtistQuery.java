/*
 * Runs a prepared Room query against ArtistDaoImpl's database and turns the first row into a
 * SongInfo. It reads the seven `artist` columns back into the same fields that ArtistDaoImpl binds
 * them from. Extra rows are ignored, and an empty result yields null.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.entity.SongInfo;

import java.util.concurrent.Callable;

public class ArtistQuery
        implements Callable<SongInfo> {

        public final RoomSQLiteQuery query;

        public final ArtistDaoImpl dao;

        /**
         * Returns the query to Room's pool only when this object is garbage-collected, so call can
         * run again with the same bound arguments until then.
         */
        @Override
        public void finalize() {
                this.query.release();
        }

        public ArtistQuery(ArtistDaoImpl dao, RoomSQLiteQuery query) {
                this.dao = dao;
                this.query = query;
        }

        @Override
        public SongInfo call() {
                SongInfo _result;
                Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
                try {
                        // Each lookup throws if the result set lacks that column, so the query
                        // must select all seven.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int sColumn = CursorUtil.getColumnIndexOrThrow(cursor, "s");
                        int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                        int akaColumn = CursorUtil.getColumnIndexOrThrow(cursor, "aka");
                        int uColumn = CursorUtil.getColumnIndexOrThrow(cursor, "u");
                        int iconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                        int oColumn = CursorUtil.getColumnIndexOrThrow(cursor, "o");
                        // An integer column holding SQL NULL reads as 0, and a text column holding
                        // NULL reads as null.
                        _result = cursor.moveToFirst() ? new SongInfo() : null;
                        if(_result != null) {
                                _result.level = cursor.getInt(idColumn);
                                _result.score = cursor.getInt(sColumn);
                                _result.title = cursor.getString(tColumn);
                                _result.artist = cursor.getString(akaColumn);
                                _result.album = cursor.getString(uColumn);
                                _result.genre = cursor.getString(iconColumn);
                                _result.durationSeconds = cursor.getInt(oColumn);
                        }
                } finally {
                        // The cursor is closed even when a lookup throws, so it never outlives the
                        // call.
                        cursor.close();
                }
                return _result;
        }
}
