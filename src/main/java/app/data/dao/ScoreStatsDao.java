/*
 * Declares insert and update of score records and two single-row holders for statistics loaders.
 */
package app.data.dao;

import app.storage.entity.Record;

public interface ScoreStatsDao {
    void insert(Record record);

    void update(Record record);

    class ActiveSongs {
        public int activeSongs;
    }

    class PlayedStats {
        public int playedSongs;

        public float performances;
    }
}
