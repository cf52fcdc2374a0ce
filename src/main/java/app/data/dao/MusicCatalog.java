package app.data.dao;

import app.storage.entity.Song;

import java.util.List;

public interface MusicCatalog {
    void insertAll(List<Song> songs);

    void updateCoinCost(int id, int coinCost);

    // a song row with its artist's name and the user's score_l/score_p
    class AssessmentItem extends Song {
        public String artistName;
        public float performance;
    }
}
