package app.repository;

import android.app.Application;

import app.data.SheetMusicDao;
import app.data.SheetMusicDaoImpl;
import app.model.SongEvent;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.base_midi_library.db.ProjectDatabase_Impl;

import java.util.List;

public class SheetMusicRepository {
    public final ProjectDatabase database;
    public SheetMusicDao sheetMusicDao;

    public SheetMusicRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        ProjectDatabase_Impl databaseImpl = (ProjectDatabase_Impl) database;
        SheetMusicDao dao;
        // The DAO is created once per database instance
        if (databaseImpl._sheetMusicDao != null) {
            dao = databaseImpl._sheetMusicDao;
        } else {
            synchronized (databaseImpl) {
                if (databaseImpl._sheetMusicDao == null) {
                    databaseImpl._sheetMusicDao = new SheetMusicDaoImpl(databaseImpl);
                }
                dao = databaseImpl._sheetMusicDao;
            }
        }
        sheetMusicDao = dao;
    }

    public void insertAll(List<SongEvent> events) {
        ((SheetMusicDaoImpl) sheetMusicDao).insertAll(events);
    }

    public void deleteByKey(int key) {
        ((SheetMusicDaoImpl) sheetMusicDao).deleteByKey(key);
    }
}
