/*
 * Declares the write operations on assessment rows, plus a plain holder that the stats queries
 * fill from aggregate rows.
 */
package app.data;

import app.model.Assessment;

public interface AssessmentDao {

    void insert(Assessment assessment);

    void deleteById(int id);

    void markCompleted(int id);

    void updateTodo(int id, String date);

    void deleteUnstarted();

    /**
     * Container class for performance stats.
     */
    class PerformanceStats {
        public int songId;
        public long date;
        public float score;
        public float accuracy;
        public float sync;
        /**
         * count is read as a float, although it comes from a COUNT column.
         */
        public float count;
    }
}
