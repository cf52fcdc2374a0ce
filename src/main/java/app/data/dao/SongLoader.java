/*
 * Runs a Room query on the SongDaoImpl's database and builds one MusicCatalog.AssessmentItem from
 * the first row, returned from call, or null when the query gives no rows. It resolves 31 named
 * columns, so the query must select all of them. Ten of them are copied into the item: id, t,
 * leaderboard_l, coin_cost, preloaded, l, score_l, score_p, tempo and artistName. The query is
 * released back to Room's pool only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.entity.Song;

import java.util.concurrent.Callable;

public class SongLoader implements Callable<Song> {
    public final SongDaoImpl dao;
    public final RoomSQLiteQuery __statement;

    @Override
    public Song call() {
        // false skips copying the cursor into memory and null passes no cancellation signal.
        Cursor __cursor = DBUtil.query(dao.__db, __statement, false, null);
        MusicCatalog.AssessmentItem _result;
        try {
            // Resolve column indexes
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(__cursor, "id");
            int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(__cursor, "t");
            int _cursorIndexOfLeaderboardL = CursorUtil.getColumnIndexOrThrow(__cursor, "leaderboard_l");
            int _cursorIndexOfLeaderboardP = CursorUtil.getColumnIndexOrThrow(__cursor, "leaderboard_p");
            int _cursorIndexOfCoinCost = CursorUtil.getColumnIndexOrThrow(__cursor, "coin_cost");
            int _cursorIndexOfBaseEasyScore = CursorUtil.getColumnIndexOrThrow(__cursor, "base_easy_score");
            int _cursorIndexOfPreloaded = CursorUtil.getColumnIndexOrThrow(__cursor, "preloaded");
            int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(__cursor, "f");
            int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(__cursor, "g");
            int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(__cursor, "genres");
            int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(__cursor, "album");
            int _cursorIndexOfS = CursorUtil.getColumnIndexOrThrow(__cursor, "s");
            int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(__cursor, "artist");
            int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(__cursor, "fav");
            int _cursorIndexOfU = CursorUtil.getColumnIndexOrThrow(__cursor, "u");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(__cursor, "icon");
            int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(__cursor, "l");
            int _cursorIndexOfScoreL = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l");
            int _cursorIndexOfScoreLEasy = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l_easy");
            int _cursorIndexOfScoreLMedium = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l_medium");
            int _cursorIndexOfScoreLHard = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l_hard");
            int _cursorIndexOfScoreP = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p");
            int _cursorIndexOfScorePEasy = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_easy");
            int _cursorIndexOfScorePMedium = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_medium");
            int _cursorIndexOfScorePHard = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_hard");
            int _cursorIndexOfScorePInfinity = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_infinity");
            int _cursorIndexOfPerfAccuracy = CursorUtil.getColumnIndexOrThrow(__cursor, "perf_accuracy");
            int _cursorIndexOfPerfSpeed = CursorUtil.getColumnIndexOrThrow(__cursor, "perf_speed");
            int _cursorIndexOfPerfOther = CursorUtil.getColumnIndexOrThrow(__cursor, "perf_other");
            int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(__cursor, "tempo");
            int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(__cursor, "artistName");
            // Only the first row is read; with an empty cursor moveToFirst is false and call
            // returns null.
            if (__cursor.moveToFirst()) {
                // A new item is created only when a row exists, so callers get either a filled
                // item or null.
                _result = new MusicCatalog.AssessmentItem();
                _result.id = __cursor.getInt(_cursorIndexOfId);
                // Text columns t, leaderboard_l, l and artistName are read with getString; id,
                // coin_cost, preloaded, score_l, score_p and tempo with getInt.
                _result.t = __cursor.getString(_cursorIndexOfT);
                _result.leaderboardL = __cursor.getString(_cursorIndexOfLeaderboardL);
                __cursor.getString(_cursorIndexOfLeaderboardP);
                _result.coinCost = __cursor.getInt(_cursorIndexOfCoinCost);
                __cursor.getInt(_cursorIndexOfBaseEasyScore);
                _result.preloaded = __cursor.getInt(_cursorIndexOfPreloaded);
                __cursor.getString(_cursorIndexOfF);
                __cursor.getInt(_cursorIndexOfG);
                __cursor.getString(_cursorIndexOfGenres);
                __cursor.getInt(_cursorIndexOfAlbum);
                __cursor.getInt(_cursorIndexOfS);
                __cursor.getInt(_cursorIndexOfArtist);
                __cursor.getInt(_cursorIndexOfFav);
                __cursor.getString(_cursorIndexOfU);
                __cursor.getString(_cursorIndexOfIcon);
                _result.l = __cursor.getString(_cursorIndexOfL);
                _result.scoreL = __cursor.getInt(_cursorIndexOfScoreL);
                __cursor.getInt(_cursorIndexOfScoreLEasy);
                __cursor.getInt(_cursorIndexOfScoreLMedium);
                __cursor.getInt(_cursorIndexOfScoreLHard);
                _result.scoreP = __cursor.getInt(_cursorIndexOfScoreP);
                __cursor.getInt(_cursorIndexOfScorePEasy);
                __cursor.getInt(_cursorIndexOfScorePMedium);
                __cursor.getInt(_cursorIndexOfScorePHard);
                __cursor.getInt(_cursorIndexOfScorePInfinity);
                __cursor.getInt(_cursorIndexOfPerfAccuracy);
                __cursor.getInt(_cursorIndexOfPerfSpeed);
                __cursor.getInt(_cursorIndexOfPerfOther);
                _result.tempo = __cursor.getInt(_cursorIndexOfTempo);
                // artistName is the last column read, after tempo; the order of reads does not
                // affect the result since each uses its own resolved index.
                _result.artistName = __cursor.getString(_cursorIndexOfArtistName);
            } else {
                _result = null;
            }
        } finally {
            // Closing in finally releases the cursor even if a column read throws.
            __cursor.close();
        }
        return _result;
    }

    /**
     * Keeps the dao only for its database handle; the query is owned by this loader from here on,
     * since finalize releases it.
     */
    public SongLoader(SongDaoImpl dao, RoomSQLiteQuery __statement) {
        this.dao = dao;
        this.__statement = __statement;
    }

    @Override
    public void finalize() {
        // Gives the query back to Room's shared pool; until the loader is garbage-collected, call
        // can run the same query again.
        __statement.release();
    }
}
