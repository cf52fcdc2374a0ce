package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model.SongEvent;
import app.repository.PerformanceRepository;
import app.repository.SheetMusicRepository;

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
        sheetMusicRepository.deleteById(id);
        songRepository.deleteById(id);
    }
}
