package app.viewmodel2;

import a.s.k;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.data.dao.SheetMusicDaoImpl;
import app.data.dao.SheetMusicListCall;
import app.storage.entity.ExtendedHistoryRecord;

import java.util.List;

public class SheetMusicViewModel extends a.o.a_2 {

    public PianoRepository database;

    public SheetMusicViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    public LiveData<List<ExtendedHistoryRecord>> loadSheetMusic(int active) {
        SheetMusicDaoImpl sheetMusicDao = (SheetMusicDaoImpl) database.sheetMusicDao;
        k query = k.e("SELECT * FROM sheetmusic WHERE s = ?", 1);
        query.g(1, active);
        return sheetMusicDao.db.e_3.b(new String[]{"sheetmusic"}, false, new SheetMusicListCall(sheetMusicDao, query));
    }
}
