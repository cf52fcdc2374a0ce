/*
 * Reads every row of a prepared song query into a list of AssessmentItem summaries. call()
 * resolves all thirty-one song columns by name, so the query must return the full row. Yet each
 * item receives only ten of them: id, t, leaderboard_l, coin_cost, preloaded, l, score_l, score_p,
 * tempo and artistName. The other columns are fetched from the cursor but not stored, so those
 * fields keep whatever a new AssessmentItem starts with. The cursor is closed on every exit, and
 * the statement is released in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

// Reads song summary rows
public class SongSummaryListCall implements Callable<List<MusicCatalog.AssessmentItem>> {
    /**
     * Only its __db handle is used, to run the query.
     */
    public final SongDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public SongSummaryListCall(SongDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
    @Override
    public List<MusicCatalog.AssessmentItem> call() {
        // No in-memory cursor copy and no cancellation signal are requested.
        final Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // All thirty-one lookups must succeed, even for columns the loop does not keep. A
            // query that leaves out, for example, genres throws here.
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
            // Presized to the row count, so no rows gives an empty list rather than null.
            final List<MusicCatalog.AssessmentItem> _result = new java.util.ArrayList<>(cursor.getCount());
            // One new item per row, in the order the query returns rows.
            while (cursor.moveToNext()) {
                final MusicCatalog.AssessmentItem _item;
                _item = new MusicCatalog.AssessmentItem();
                _item.id = cursor.getInt(idColumn);
                _item.t = cursor.getString(tColumn);
                _item.leaderboardL = cursor.getString(leaderboardLColumn);
                cursor.getString(leaderboardPColumn);
                _item.coinCost = cursor.getInt(coinCostColumn);
                cursor.getInt(baseEasyScoreColumn);
                _item.preloaded = cursor.getInt(preloadedColumn);
                cursor.getString(fColumn);
                cursor.getInt(gColumn);
                cursor.getString(genresColumn);
                cursor.getInt(albumColumn);
                cursor.getInt(sColumn);
                cursor.getInt(artistColumn);
                cursor.getInt(favColumn);
                cursor.getString(uColumn);
                cursor.getString(iconColumn);
                _item.l = cursor.getString(lColumn);
                // Only the overall score_l and score_p values are kept. The per-difficulty score
                // columns read around them are not copied into the item.
                _item.scoreL = cursor.getInt(scoreLColumn);
                cursor.getInt(scoreLEasyColumn);
                cursor.getInt(scoreLMediumColumn);
                cursor.getInt(scoreLHardColumn);
                _item.scoreP = cursor.getInt(scorePColumn);
                cursor.getInt(scorePEasyColumn);
                cursor.getInt(scorePMediumColumn);
                cursor.getInt(scorePHardColumn);
                cursor.getInt(scorePInfinityColumn);
                cursor.getInt(perfAccuracyColumn);
                cursor.getInt(perfSpeedColumn);
                cursor.getInt(perfOtherColumn);
                _item.tempo = cursor.getInt(tempoColumn);
                // artistName is looked up by its camel-case name, so the query result has to use
                // exactly that spelling.
                _item.artistName = cursor.getString(artistNameColumn);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor even when a lookup or read throws.
            cursor.close();
        }
    }
    @Override
    public void finalize() {
        // Returns the query to Room once this object is collected. The statement must outlive any
        // pending call().
        statement.release();
    }
}
