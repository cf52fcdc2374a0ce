package app.data;

public interface AssessmentDao {

    /**
     * Container class for performance stats.
     */
    class PerformanceStats {
        public int songId;
        public long date;
        public float score;
        public float accuracy;
        public float sync;
        public float count;
    }
}
