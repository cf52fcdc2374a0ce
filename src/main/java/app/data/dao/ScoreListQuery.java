/*
 * Runs a prepared Room query through SongDaoImpl's database and maps every row into an
 * AssessmentItem, returning a list in cursor order. Each item takes its id from `songId`, its
 * title from `songTitle` and its artist from `songArtistName`. It also gets both score fields, the
 * performance value and the `leaderboard_l` text. The cursor is closed whatever happens.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.dao.MusicCatalog.AssessmentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ScoreListQuery
        implements Callable<List<AssessmentItem>> {

    public final RoomSQLiteQuery query;

    public final SongDaoImpl dao;

    public ScoreListQuery(SongDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Hands the query back to Room's pool only at garbage collection, so the query stays usable
     * across calls.
     */
    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public List<AssessmentItem> call() {
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // All thirteen lookups throw if a name is absent, so the query must select every one
            // of these thirteen columns.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int songIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "songId");
            int scoreLColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l");
            int scorePColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p");
            int scoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score");
            int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int performanceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "performance");
            int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
            int songArtistNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "songArtistName");
            int songTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "songTitle");
            int leaderboardLColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leaderboard_l");
            int leaderboardPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leaderboard_p");
            // The list is sized to the row count; an empty result still returns an empty list,
            // never null.
            ArrayList scores = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AssessmentItem item = new AssessmentItem();
                cursor.getInt(idColumn);
                cursor.getInt(userIdColumn);
                // item.id holds the song id from `songId`, not the row's own `id`.
                item.id = cursor.getInt(songIdColumn);
                item.scoreL = cursor.getInt(scoreLColumn);
                item.scoreP = cursor.getInt(scorePColumn);
                cursor.getFloat(scoreColumn);
                cursor.getFloat(progressColumn);
                // A NULL performance reads as 0.0.
                item.performance = cursor.getFloat(performanceColumn);
                cursor.getInt(tColumn);
                item.artistName = cursor.getString(songArtistNameColumn);
                item.t = cursor.getString(songTitleColumn);
                item.leaderboardL = cursor.getString(leaderboardLColumn);
                cursor.getString(leaderboardPColumn);
                scores.add(item);
            }

            return scores;
        } finally {
            cursor.close();
        }
    }
}
