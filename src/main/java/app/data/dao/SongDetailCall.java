/*
 * Loads one song as an AssessmentItem with every column filled, taken from the first row of a
 * prepared query. call() runs the statement on the song DAO's database and resolves all thirty-one
 * column indexes by name. It then either copies the first row field by field or returns null when
 * there is no row. Rows after the first are ignored: a result of three rows yields an item for the
 * first only. The cursor is closed on every exit, and the statement is released in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.dao.MusicCatalog.AssessmentItem;

import java.util.concurrent.Callable;

// Get all data of a single song
public class SongDetailCall implements Callable<AssessmentItem> {
    /**
     * Held only for its __db handle, which runs the query.
     */
    public final SongDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public SongDetailCall(SongDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
    @Override
    public AssessmentItem call() {
        // No in-memory cursor copy and no cancellation signal are requested.
        final Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Each name must appear in the query result exactly as spelled here, including the
            // camel-case artistName. A missing name throws before any row is read.
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
            final int leaderboardLColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leaderboard_l");
            final int leaderboardPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leaderboard_p");
            final int coinCostColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coin_cost");
            final int baseEasyScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "base_easy_score");
            final int preloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preloaded");
            final int fColumn = CursorUtil.getColumnIndexOrThrow(cursor, "f");
            final int gColumn = CursorUtil.getColumnIndexOrThrow(cursor, "g");
            final int genresColumn = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int albumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "album");
            final int sColumn = CursorUtil.getColumnIndexOrThrow(cursor, "s");
            final int artistColumn = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            final int favColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fav");
            final int uColumn = CursorUtil.getColumnIndexOrThrow(cursor, "u");
            final int iconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            final int lColumn = CursorUtil.getColumnIndexOrThrow(cursor, "l");
            final int scoreLColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l");
            final int scoreLEasyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l_easy");
            final int scoreLMediumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l_medium");
            final int scoreLHardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l_hard");
            final int scorePColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p");
            final int scorePEasyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_easy");
            final int scorePMediumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_medium");
            final int scorePHardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_hard");
            final int scorePInfinityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_infinity");
            final int perfAccuracyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "perf_accuracy");
            final int perfSpeedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "perf_speed");
            final int perfOtherColumn = CursorUtil.getColumnIndexOrThrow(cursor, "perf_other");
            final int tempoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tempo");
            final int artistNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
            final AssessmentItem _result;
            // moveToFirst is false on an empty result. That case returns null rather than an empty
            // item, so callers have to check for null.
            if (cursor.moveToFirst()) {
                _result = new AssessmentItem();
                // The text columns t, leaderboard_l, leaderboard_p, f, genres, u, icon, l and
                // artistName go through getString. Every other column, including the score and
                // perf columns, is read as an int.
                _result.id = cursor.getInt(idColumn);
                _result.t = cursor.getString(tColumn);
                _result.leaderboardL = cursor.getString(leaderboardLColumn);
                _result.leaderboardP = cursor.getString(leaderboardPColumn);
                _result.coinCost = cursor.getInt(coinCostColumn);
                _result.baseEasyScore = cursor.getInt(baseEasyScoreColumn);
                // preloaded and fav are kept as plain ints, copied without conversion.
                _result.preloaded = cursor.getInt(preloadedColumn);
                _result.f = cursor.getString(fColumn);
                _result.g = cursor.getInt(gColumn);
                _result.genres = cursor.getString(genresColumn);
                _result.album = cursor.getInt(albumColumn);
                _result.s = cursor.getInt(sColumn);
                _result.artist = cursor.getInt(artistColumn);
                _result.fav = cursor.getInt(favColumn);
                _result.u = cursor.getString(uColumn);
                _result.icon = cursor.getString(iconColumn);
                _result.l = cursor.getString(lColumn);
                // Each score column from score_l through score_p_infinity gets its own field. This
                // item therefore carries the per-difficulty values, which the summary list calls
                // do not copy.
                _result.scoreL = cursor.getInt(scoreLColumn);
                _result.scoreLEasy = cursor.getInt(scoreLEasyColumn);
                _result.scoreLMedium = cursor.getInt(scoreLMediumColumn);
                _result.scoreLHard = cursor.getInt(scoreLHardColumn);
                _result.scoreP = cursor.getInt(scorePColumn);
                _result.scorePEasy = cursor.getInt(scorePEasyColumn);
                _result.scorePMedium = cursor.getInt(scorePMediumColumn);
                _result.scorePHard = cursor.getInt(scorePHardColumn);
                _result.scorePInfinity = cursor.getInt(scorePInfinityColumn);
                _result.perfAccuracy = cursor.getInt(perfAccuracyColumn);
                _result.perfSpeed = cursor.getInt(perfSpeedColumn);
                _result.perfOther = cursor.getInt(perfOtherColumn);
                // tempo and artistName close the same column order used by the summary calls.
                _result.tempo = cursor.getInt(tempoColumn);
                _result.artistName = cursor.getString(artistNameColumn);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor even when a column lookup throws.
            cursor.close();
        }
    }
    @Override
    public void finalize() {
        // Returns the query to Room when this object is collected. call() must not run after that.
        statement.release();
    }
}
