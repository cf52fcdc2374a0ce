package app.piano.repository;

import android.app.Application;

import app.data.dao.ArtistDao;
import app.data.dao.InstrumentDao;
import app.data.dao.MusicCatalog;
import app.data.dao.PlaylistDao;
import app.data.dao.SettingsDao;
import app.data.dao.SongDao;
import app.data.dao.SongGenreDao;
import app.storage.entity.HistoryRecord;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;

import java.util.Date;
import java.util.List;

public class PianoRepository {
    public SongDao sheetDao;
    public SongGenreDao playDao;
    public InstrumentDao tempoDao;
    public PlaylistDao noteDao;
    public SettingsDao altDao;
    public ArtistDao scoreDao;
    public MusicCatalog songDao;
    public final ProjectDatabase database;
    public Application application;

    public PianoRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        this.application = application;

        songDao = database.sheetMusicDao();
        scoreDao = database.genreDao();
        altDao = database.settingsDao();
        // Only creates the DAO instance; it is not kept here.
        database.scoreDao();
        sheetDao = database.getSongDao();
        playDao = database.getSheetMusicDao();
        noteDao = database.getUserDao();
        // Only creates the DAO instance; it is not kept here.
        database.getScoreSongDao();
        tempoDao = database.getSongGenreDao();

    }


    public void insertSongs(List items) {
        {
            scoreDao.insertAll(items);

        }
    }

    public void insertSettings(List items) {
        {
            altDao.insertAll(items);

        }
    }

    public void deleteById(int sheetId) {
        {
            noteDao.deleteBySong(sheetId);
        }
    }

    public void updateScore(int sheetId, int score) {
        {
            songDao.updateCoinCost(sheetId, score);
        }
    }

    public void insertPlays(List items) {
        {
            playDao.insertAll(items);

        }
    }

    public void insertScores(List items) {
        {
            songDao.insertAll(items);

        }
    }

    public void saveNote(HistoryRecord songNote) {
        {
            noteDao.insert(songNote);

        }
    }

    public void saveTempo(int songId, int bpm, Date date) {
        tempoDao.updateStatus(songId, bpm, date);
    }
}
