package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.dao.MusicCatalog.AssessmentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of a full song query to an AssessmentItem. No rows yields an empty list, not
 * null.
 */
public class SongSummaryQuery
        implements Callable<List<AssessmentItem>> {

    public final RoomSQLiteQuery query;

    public final SongDaoImpl dao;

    public SongSummaryQuery(SongDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Releasing the query only on collection keeps its bound arguments alive for further call()
     * runs.
     */
    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public List<AssessmentItem> call() {
        // The query cannot be cancelled through the null signal. The cursor closes in finally
        // whether mapping succeeds or throws.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // A result missing any of the thirty song columns or artistName throws here, before
            // the first row.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
            int leaderboardLColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leaderboard_l");
            int leaderboardPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leaderboard_p");
            int coinCostColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coin_cost");
            int baseEasyScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "base_easy_score");
            int preloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preloaded");
            int fColumn = CursorUtil.getColumnIndexOrThrow(cursor, "f");
            int gColumn = CursorUtil.getColumnIndexOrThrow(cursor, "g");
            int genresColumn = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            int albumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "album");
            int sColumn = CursorUtil.getColumnIndexOrThrow(cursor, "s");
            int artistColumn = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int favColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fav");
            int uColumn = CursorUtil.getColumnIndexOrThrow(cursor, "u");
            int iconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int lColumn = CursorUtil.getColumnIndexOrThrow(cursor, "l");
            int scoreLColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l");
            int scoreLEasyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l_easy");
            int scoreLMediumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l_medium");
            int scoreLHardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_l_hard");
            int scorePColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p");
            int scorePEasyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_easy");
            int scorePMediumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_medium");
            int scorePHardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_hard");
            int scorePInfinityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "score_p_infinity");
            int perfAccuracyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "perf_accuracy");
            int perfSpeedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "perf_speed");
            int perfOtherColumn = CursorUtil.getColumnIndexOrThrow(cursor, "perf_other");
            int tempoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tempo");
            int artistNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
            // The list capacity equals the row count, so no resizing happens while filling.
            ArrayList songs = new ArrayList(cursor.getCount());
            // moveToNext begins before the first row, so no row is skipped.
            while (cursor.moveToNext()) {
                AssessmentItem item = new AssessmentItem();
                // The item carries id, t, leaderboard_l, coin_cost, preloaded, l, score_l,
                // score_p, tempo and artistName.
                item.id = cursor.getInt(idColumn);
                item.t = cursor.getString(tColumn);
                // Nullable text columns come back as null where the insert stored SQL NULL.
                item.leaderboardL = cursor.getString(leaderboardLColumn);
                cursor.getString(leaderboardPColumn);
                item.coinCost = cursor.getInt(coinCostColumn);
                cursor.getInt(baseEasyScoreColumn);
                item.preloaded = cursor.getInt(preloadedColumn);
                cursor.getString(fColumn);
                cursor.getInt(gColumn);
                cursor.getString(genresColumn);
                cursor.getInt(albumColumn);
                cursor.getInt(sColumn);
                cursor.getInt(artistColumn);
                cursor.getInt(favColumn);
                cursor.getString(uColumn);
                cursor.getString(iconColumn);
                item.l = cursor.getString(lColumn);
                item.scoreL = cursor.getInt(scoreLColumn);
                cursor.getInt(scoreLEasyColumn);
                cursor.getInt(scoreLMediumColumn);
                cursor.getInt(scoreLHardColumn);
                item.scoreP = cursor.getInt(scorePColumn);
                cursor.getInt(scorePEasyColumn);
                cursor.getInt(scorePMediumColumn);
                cursor.getInt(scorePHardColumn);
                cursor.getInt(scorePInfinityColumn);
                cursor.getInt(perfAccuracyColumn);
                cursor.getInt(perfSpeedColumn);
                cursor.getInt(perfOtherColumn);
                item.tempo = cursor.getInt(tempoColumn);
                // artistName has to come from the query, since the song insert never writes it.
                item.artistName = cursor.getString(artistNameColumn);
                songs.add(item);
            }

            return songs;
        } finally {
            cursor.close();
        }
    }
}
