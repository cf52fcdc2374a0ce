/*
 * Gives app code a record repository over the project's database. The constructor fetches the
 * database singleton and obtains its score DAO once; insert and update pass records on to that
 * DAO.
 */
package app.repository2;

import android.app.Application;

import app.data.dao.ScoreStatsDao;
import app.data.dao.ScoreSongDao;
import app.storage.entity.Record;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase_Impl;

public class RecordRepository {

    public ScoreStatsDao recordDao;
    public final ProjectDatabase database;

    public RecordRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        // The cast assumes getInstance returns the generated ProjectDatabase_Impl; any other
        // subclass throws ClassCastException here.
        ProjectDatabase_Impl databaseImpl = (ProjectDatabase_Impl) database;
        ScoreStatsDao dao;
        // create the DAO once per database, checked again under the database lock
        if (databaseImpl._scoreStatsDao != null) {
            dao = databaseImpl._scoreStatsDao;
        } else {
            synchronized (databaseImpl) {
                if (databaseImpl._scoreStatsDao == null) {
                    // The DAO is stored on the database object, so later repositories reuse this
                    // instance instead of building another.
                    databaseImpl._scoreStatsDao = new ScoreSongDao(databaseImpl);
                }
                dao = databaseImpl._scoreStatsDao;
            }
        }
        recordDao = dao;
    }

    // -- INSERT RECORD --
    public void insert(Record record) {
        ((ScoreSongDao) recordDao).insert(record);
    }

    // -- UPDATE RECORD --
    public void update(Record record) {
        ((ScoreSongDao) recordDao).update(record);
    }

}
