/*
 * Gives the rest of the app one entry point for assessment data. The constructor fetches the
 * shared ProjectDatabase and reuses the single AssessmentDaoImpl cached on its implementation
 * object, or creates it if absent. Writes go straight to the DAO on the calling thread. Reads
 * build a bound RoomSQLiteQuery, wrap it in one of the query callables and hand it to the
 * invalidation tracker. The tracker returns LiveData that re-runs the query whenever the
 * assessment table changes.
 */
package app.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.data.AssessmentDao;
import app.data.AssessmentDaoImpl;
import app.data.AssessmentListQuery;
import app.data.AssessmentQuery;
import app.data.PerformanceStatsListQuery;
import app.data.PerformanceStatsQuery;
import app.model.Assessment;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.base_midi_library.db.ProjectDatabase_Impl;

import java.util.List;

public class AssessmentRepository {

    public final ProjectDatabase database;
    public AssessmentDao assessmentDao;

    public AssessmentRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        // The cast requires the instance to be a ProjectDatabase_Impl, whose _assessmentDao field
        // holds the cached DAO.
        ProjectDatabase_Impl databaseImpl = (ProjectDatabase_Impl) database;
        AssessmentDao dao;
        // The DAO is created once per database instance
        if (databaseImpl._assessmentDao != null) {
            dao = databaseImpl._assessmentDao;
        } else {
            // The second null check under the lock keeps two threads that both saw null from
            // building two DAOs.
            synchronized (databaseImpl) {
                if (databaseImpl._assessmentDao == null) {
                    databaseImpl._assessmentDao = new AssessmentDaoImpl(databaseImpl);
                }
                dao = databaseImpl._assessmentDao;
            }
        }
        assessmentDao = dao;
    }

    public void insert(Assessment assessment) {
        ((AssessmentDaoImpl) assessmentDao).insert(assessment);
    }

    public void deleteUnstarted() {
        ((AssessmentDaoImpl) assessmentDao).deleteUnstarted();
    }

    public void deleteById(int id) {
        ((AssessmentDaoImpl) assessmentDao).deleteById(id);
    }

    public void markCompleted(int assessmentId) {
        ((AssessmentDaoImpl) assessmentDao).markCompleted(assessmentId);
    }

    public void updateTodoWithTimestamp(int assessmentId) {
        // The time is stored as decimal text; a clock reading of 1234 ms becomes "1234".
        String timestamp = "" + System.currentTimeMillis();
        ((AssessmentDaoImpl) assessmentDao).updateTodo(assessmentId, timestamp);
    }

    public void delete(int id) {
        deleteById(id);
    }

    public void updateTimestamp(int assessmentId) {
        updateTodoWithTimestamp(assessmentId);
    }

    /**
     * The user's summed score, accuracy and sync over the saved (status > 0) assessments, and their count.
     */
    public LiveData<AssessmentDao.PerformanceStats> getTotalScores(int userId) {
        // Without GROUP BY this yields exactly one row, even for a user with no saved attempts,
        // where count is 0. For example, three saved attempts scored 80, 90 and 70 give score 240
        // and count 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(perf_score) AS score, SUM(perf_accuracy) AS accuracy, SUM(perf_sync) AS sync, COUNT(id) AS count, userId, songId, MAX(date) AS date FROM assessment WHERE userId = ? AND status > 0", 1);
        query.bindLong(1, userId);
        // false means the callable is not run inside a transaction. Listing the assessment table
        // makes every change to it re-run the query.
        return database.getInvalidationTracker().createLiveData(new String[]{"assessment"}, false,
                new PerformanceStatsQuery((AssessmentDaoImpl) assessmentDao, query));
    }

    /**
     * The user's best score, accuracy and sync per song over the saved assessments, with the attempt count.
     */
    public LiveData<List<AssessmentDao.PerformanceStats>> getBestScores(int userId) {
        // Returns one row per songId. For example, two attempts at song 5 scored 60 and 85 give
        // score 85 and count 2. Songs are ordered by the date of their latest attempt.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(perf_score) AS score, MAX(perf_accuracy) AS accuracy, MAX(perf_sync) AS sync, COUNT(id) AS count, userId, songId, MAX(date) AS date FROM assessment WHERE userId = ? AND status > 0 GROUP BY songId ORDER BY date DESC", 1);
        query.bindLong(1, userId);
        return database.getInvalidationTracker().createLiveData(new String[]{"assessment"}, false,
                new PerformanceStatsListQuery((AssessmentDaoImpl) assessmentDao, query));
    }

    /**
     * The user's saved attempts at one song, newest first.
     */
    public LiveData<List<Assessment>> getAttempts(int userId, int songId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM assessment WHERE userId = ? AND songId = ? AND status > 0 ORDER BY date DESC", 2);
        query.bindLong(1, userId);
        query.bindLong(2, songId);
        return database.getInvalidationTracker().createLiveData(new String[]{"assessment"}, false,
                new AssessmentListQuery((AssessmentDaoImpl) assessmentDao, query));
    }

    /**
     * The assessment taken at the given time (its date, in ms).
     */
    public LiveData<Assessment> getByDate(long date) {
        // Matches the date exactly and keeps one row; the LiveData value is null when no row
        // matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM assessment WHERE date = ? LIMIT 1", 1);
        query.bindLong(1, date);
        return database.getInvalidationTracker().createLiveData(new String[]{"assessment"}, false,
                new AssessmentQuery((AssessmentDaoImpl) assessmentDao, query));
    }
}
