package com.jalsanix.piano_tiles_and_learn.ui.learn;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.data.dao.MusicCatalog;
import app.viewmodel2.SongViewModel;

import java.util.List;

/**
 * The songs of the learn page's song-list dialog: the songs of the current song's genre.
 */
public class LearnSongsViewModel extends SongViewModel {

    public LearnSongsViewModel(Application application) {
        super(application);
    }

    /**
     * Songs of the given genre id, returned as LiveData to observe rather than as a list.
     */
    public LiveData<List<MusicCatalog.AssessmentItem>> songsByGenre(int genreId) {
        return getSongs(genreId);
    }
}
