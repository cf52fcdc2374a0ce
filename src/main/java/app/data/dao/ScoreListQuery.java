package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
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

    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public List<AssessmentItem> call() {
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            int idColumn = a.b.k.m.e.D(cursor, "id");
            int userIdColumn = a.b.k.m.e.D(cursor, "userId");
            int songIdColumn = a.b.k.m.e.D(cursor, "songId");
            int scoreLColumn = a.b.k.m.e.D(cursor, "score_l");
            int scorePColumn = a.b.k.m.e.D(cursor, "score_p");
            int scoreColumn = a.b.k.m.e.D(cursor, "score");
            int progressColumn = a.b.k.m.e.D(cursor, "progress");
            int performanceColumn = a.b.k.m.e.D(cursor, "performance");
            int tColumn = a.b.k.m.e.D(cursor, "t");
            int songArtistNameColumn = a.b.k.m.e.D(cursor, "songArtistName");
            int songTitleColumn = a.b.k.m.e.D(cursor, "songTitle");
            int leaderboardLColumn = a.b.k.m.e.D(cursor, "leaderboard_l");
            int leaderboardPColumn = a.b.k.m.e.D(cursor, "leaderboard_p");
            ArrayList scores = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AssessmentItem item = new AssessmentItem();
                cursor.getInt(idColumn);
                cursor.getInt(userIdColumn);
                item.id = cursor.getInt(songIdColumn);
                item.scoreL = cursor.getInt(scoreLColumn);
                item.scoreP = cursor.getInt(scorePColumn);
                cursor.getFloat(scoreColumn);
                cursor.getFloat(progressColumn);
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
