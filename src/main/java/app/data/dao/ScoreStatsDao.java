package app.data.dao;

public interface ScoreStatsDao {
    class ActiveSongs {
        public int activeSongs;
    }

    class PlayedStats {
        public int playedSongs;

        public float performances;
    }
}
