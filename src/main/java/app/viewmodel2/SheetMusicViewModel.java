package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.data.dao.SheetMusicDaoImpl;
import app.data.dao.SheetMusicListCall;
import app.storage.entity.ExtendedHistoryRecord;

import java.util.List;

public class SheetMusicViewModel extends AndroidViewModel {

    public PianoRepository database;

    public SheetMusicViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    public LiveData<List<ExtendedHistoryRecord>> loadSheetMusic(int active) {
        SheetMusicDaoImpl sheetMusicDao = (SheetMusicDaoImpl) database.sheetMusicDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sheetmusic WHERE s = ?", 1);
        query.bindLong(1, active);
        return sheetMusicDao.db.getInvalidationTracker().createLiveData(new String[]{"sheetmusic"}, false, new SheetMusicListCall(sheetMusicDao, query));
    }
}
