package com.jalsanix.piano_tiles_and_learn.ui.learn;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.model.SongEvent;
import app.viewmodel.SheetMusicViewModel;

import java.util.List;

/**
 * The learn page's recordings: those of the logged-in user, and their deletion.
 */
public class LearnRecordingsViewModel extends SheetMusicViewModel {

    public LearnRecordingsViewModel(Application application) {
        super(application);
    }

    /**
     * Only the given user's recordings, returned as LiveData to observe rather than as a list.
     */
    public LiveData<List<SongEvent>> recordingsFor(int userId) {
        return getRecordings(userId);
    }

    /**
     * Takes a recording id, not a user id.
     */
    public void delete(int id) {
        deleteRecording(id);
    }
}
