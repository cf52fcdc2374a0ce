package app.loader;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;

import app.dialogs.CsvReader;
import app.storage.entity.Bounds;
import app.core.piano.storage.entity.Song;
import app.storage.entity.SongInfo;
import app.viewmodel2.ArtistViewModel;
import app.viewmodel2.SettingsViewModel;
import app.viewmodel2.SheetMusicViewModel;
import app.viewmodel2.SongViewModel;

import java.util.ArrayList;
import java.util.List;

public class OngoingUpdateLoader {

    public OngoingUpdateLoader(ViewModelStoreOwner sheetMusicViewModel) {
        app.viewmodel2.SheetMusicViewModel sheetMusicViewModel2 = new ViewModelProvider(sheetMusicViewModel).get(SheetMusicViewModel.class);
        SongViewModel songViewModel = new ViewModelProvider(sheetMusicViewModel).get(SongViewModel.class);
        app.viewmodel2.SettingsViewModel settingsViewModel = new ViewModelProvider(sheetMusicViewModel).get(SettingsViewModel.class);
        app.viewmodel2.ArtistViewModel artistViewModel = new ViewModelProvider(sheetMusicViewModel).get(ArtistViewModel.class);
    }

    public List<app.storage.entity.SongInfo> loadArtists(Activity activity, int sheetMusicCount) {
        //load csv update file
        Context context = activity.getApplicationContext();
        CsvReader csvReader = new CsvReader();
        ArrayList<SongInfo> songTmpList = new ArrayList<>();

        List<String> updateRows = csvReader.readCsvLines(context, "updates/ongoing/artist.csv", true);
        for (String row : updateRows) {
            String[] lineCsv = row.split("[,]");
            //compare id
            int rowId = Integer.valueOf(lineCsv[0]);
            if (rowId > sheetMusicCount) {
                SongInfo songTmp = new SongInfo();
                songTmp.score = Integer.valueOf(lineCsv[1]);
                songTmp.title = lineCsv[2];
                songTmp.artist = lineCsv[3];
                songTmp.album = lineCsv[4];
                songTmp.genre = lineCsv[5];
                songTmp.durationSeconds = Integer.valueOf(lineCsv[6]);
                songTmpList.add(songTmp);
            }
        }
        return songTmpList;
    }

    public List<app.storage.entity.Bounds> loadSongGenres(Activity activity, int sheetMusicCount) {
        //load csv update file
        Context context = activity.getApplicationContext();
        CsvReader csvReader = new CsvReader();
        ArrayList<Bounds> songGenreList = new ArrayList<>();

        List<String> updateRows = csvReader.readCsvLines(context, "updates/ongoing/songgenres.csv", true);
        for (String row : updateRows) {
            String[] lineCsv = row.split("[,]");
            //compare id
            int rowId = Integer.valueOf(lineCsv[0]);
            if (rowId > sheetMusicCount) {
                Bounds songGenreTmp = new Bounds();
                songGenreTmp.top = Integer.valueOf(lineCsv[1]);
                songGenreTmp.right = Integer.valueOf(lineCsv[2]);
                songGenreTmp.bottom = Integer.valueOf(lineCsv[3]);
                songGenreList.add(songGenreTmp);
            }
        }
        return songGenreList;
    }

    public List<app.core.piano.storage.entity.Song> loadSongs(Activity activity, int sheetMusicCount) {
        //load csv update file
        Context context = activity.getApplicationContext();
        CsvReader csvReader = new CsvReader();
        ArrayList<Song> songTmpList = new ArrayList<>();

        List<String> updateRows = csvReader.readCsvLines(context, "updates/ongoing/song.csv", true);
        for (String row : updateRows) {
            String[] lineCsv = row.split("[,]");
            //compare id
            int rowId = Integer.valueOf(lineCsv[0]);
            if (rowId > sheetMusicCount) {
                Song songTmp = new Song();
                songTmp.title = lineCsv[1];
                songTmp.artist = lineCsv[2];
                songTmp.album = lineCsv[3];
                songTmp.artistId = Integer.valueOf(lineCsv[4]);
                songTmp.albumId = Integer.valueOf(lineCsv[5]);
                songTmp.durationSeconds = Integer.valueOf(lineCsv[6]);
                songTmp.genre = lineCsv[7];
                songTmp.genreId = Integer.valueOf(lineCsv[8]);
                songTmp.composer = lineCsv[9];
                songTmp.tempo = Integer.valueOf(lineCsv[10]);
                songTmp.beats = Integer.valueOf(lineCsv[11]);
                songTmp.timeSignature = Integer.valueOf(lineCsv[12]);
                songTmp.keySignature = Integer.valueOf(lineCsv[13]);
                songTmp.source = lineCsv[14];
                songTmp.fileName = lineCsv[15];
                songTmp.path = lineCsv[16];
                songTmp.difficulty = Integer.valueOf(lineCsv[17]);
                songTmp.playCount = Integer.valueOf(lineCsv[18]);
                songTmp.lastPlayed = Integer.valueOf(lineCsv[19]);
                songTmp.coinCost = Integer.valueOf(lineCsv[20]);
                songTmp.unlockLevel = Integer.valueOf(lineCsv[21]);
                songTmp.sequence = Integer.valueOf(lineCsv[22]);
                songTmp.noteCount = Integer.valueOf(lineCsv[23]);
                songTmp.trackCount = Integer.valueOf(lineCsv[24]);
                songTmp.sortOrder = Integer.valueOf(lineCsv[25]);
                songTmp.minTempo = Integer.valueOf(lineCsv[26]);
                songTmp.maxTempo = Integer.valueOf(lineCsv[27]);
                songTmp.minNote = Integer.valueOf(lineCsv[28]);
                songTmp.maxNote = Integer.valueOf(lineCsv[29]);
                songTmpList.add(songTmp);
            }
        }
        return songTmpList;
    }
}
