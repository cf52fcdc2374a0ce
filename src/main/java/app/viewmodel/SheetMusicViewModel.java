/*
 * Gives the UI LiveData of recordings, note events and songs from two repositories. Deleting by id
 * goes through both repositories, so a recording's notes and its song row go together.
 * deleteRecording and deleteSong queue that work on the shared database write executor, while
 * deleteByUser runs it on the caller's thread.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model.SongEvent;
import app.model.SongRecord;
import app.repository.PerformanceRepository;
import app.repository.SheetMusicRepository;

import com.jalsanix.base_midi_library.db.ProjectDatabase;

import java.util.List;

/**
 * View model class for storing data across configuration changes and also providing this data
 * as LiveData instance.
 */
public class SheetMusicViewModel extends AndroidViewModel {

    public SheetMusicRepository sheetMusicRepository;
    public PerformanceRepository songRepository;

    public LiveData<List<SongEvent>> getSheetMusicList(int id) {

        return sheetMusicRepository.getPlays(id);
    }

    public SheetMusicViewModel(Application application) {
        super(application);
        sheetMusicRepository = new SheetMusicRepository(application);
        songRepository = new PerformanceRepository(application);
    }

    public void deleteByUser(int id) {
        // Notes are removed first and the song row second, both with the same id; nothing here
        // rolls back the first delete if the second fails.
        sheetMusicRepository.deleteById(id);
        songRepository.deleteById(id);
    }

    public LiveData<List<SongEvent>> getRecordings(int userId) {
        return sheetMusicRepository.getRecordings(userId);
    }

    public LiveData<List<SongRecord>> getSongs(int userId) {
        return songRepository.getSongs(userId);
    }

    /**
     * Deletes a recording's notes and its song row, off the main thread.
     */
    public void deleteRecording(int id) {
        // The call returns before the rows are gone; observers see the change through their
        // LiveData once the executor finishes.
        ProjectDatabase.databaseWriteExecutor.execute(() -> deleteByUser(id));
    }

    public void deleteSong(int id) {
        // Same effect as deleteRecording.
        deleteRecording(id);
    }
}
