/*
 * Reads bundled CSV update files and turns their rows into entity objects. loadArtists, loadPlays
 * and loadScores keep only rows whose leading id exceeds the given count, while
 * getLatestAddedSettings picks the rows of one song. Rows are split on every comma with no
 * quoting, and numeric cells go through Integer.valueOf. As a result, a short row or a non-numeric
 * cell throws and aborts the whole load.
 */
package app.loader;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;

import app.dialogs.CsvReader;
import app.model.BaseRecord;
import app.storage.entity.Bounds;
import app.storage.entity.ExtendedHistoryRecord;
import app.storage.entity.Song;
import app.storage.entity.SongInfo;
import app.viewmodel2.ArtistViewModel;
import app.viewmodel2.SettingsViewModel;
import app.viewmodel2.SheetMusicViewModel;
import app.viewmodel2.SongViewModel;

import java.util.ArrayList;
import java.util.List;

public class OngoingUpdateLoader {
    /**
     * Application context captured in the constructor; only getLatestAddedSettings reads it, while
     * the other loaders use the Activity they are given.
     */
    public final Context context;

    public OngoingUpdateLoader(ViewModelStoreOwner sheetMusicViewModel) {
        // The store owner must be an Activity, otherwise this cast throws ClassCastException.
        context = ((Activity) sheetMusicViewModel).getApplicationContext();
        // ViewModelProvider.get creates each view model in the owner's store if absent, so later
        // lookups from the same owner return these same instances.
        app.viewmodel2.SheetMusicViewModel sheetMusicViewModel2 = new ViewModelProvider(sheetMusicViewModel).get(SheetMusicViewModel.class);
        SongViewModel songViewModel = new ViewModelProvider(sheetMusicViewModel).get(SongViewModel.class);
        app.viewmodel2.SettingsViewModel settingsViewModel = new ViewModelProvider(sheetMusicViewModel).get(SettingsViewModel.class);
        app.viewmodel2.ArtistViewModel artistViewModel = new ViewModelProvider(sheetMusicViewModel).get(ArtistViewModel.class);
    }

    /**
     * Builds SongInfo objects from "updates/ongoing/artist.csv". Column 0 is used only for
     * filtering and is not copied; columns 1 to 6 fill score, title, artist, album, genre and
     * durationSeconds. With sheetMusicCount 40, a row starting "41," is returned and one starting
     * "40," is skipped.
     */
    public List<app.storage.entity.SongInfo> loadArtists(Activity activity, int sheetMusicCount) {
        //load csv update file
        Context context = activity.getApplicationContext();
        CsvReader csvReader = new CsvReader();
        ArrayList<SongInfo> songTmpList = new ArrayList<>();

        List<String> updateRows = csvReader.readLines(context, "updates/ongoing/artist.csv", true);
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

    /**
     * Same filter over "updates/ongoing/songgenres.csv"; columns 1 to 3 become top, right and
     * bottom of a Bounds, and any further columns are ignored.
     */
    public List<app.storage.entity.Bounds> loadPlays(Activity activity, int sheetMusicCount) {
        //load csv update file
        Context context = activity.getApplicationContext();
        CsvReader csvReader = new CsvReader();
        ArrayList<Bounds> songGenreList = new ArrayList<>();

        List<String> updateRows = csvReader.readLines(context, "updates/ongoing/songgenres.csv", true);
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

    /**
     * Same filter over "updates/ongoing/song.csv", mapping columns 1 to 29 onto Song fields in
     * fixed order. Each kept row therefore needs at least 30 cells. String cells are taken raw,
     * including any surrounding spaces.
     */
    public List<Song> loadScores(Activity activity, int sheetMusicCount) {
        //load csv update file
        Context context = activity.getApplicationContext();
        CsvReader csvReader = new CsvReader();
        ArrayList<Song> songTmpList = new ArrayList<>();

        List<String> updateRows = csvReader.readLines(context, "updates/ongoing/song.csv", true);
        for (String row : updateRows) {
            String[] lineCsv = row.split("[,]");
            //compare id
            int rowId = Integer.valueOf(lineCsv[0]);
            if (rowId > sheetMusicCount) {
                Song songTmp = new Song();
                songTmp.t = lineCsv[1];
                songTmp.leaderboardL = lineCsv[2];
                songTmp.leaderboardP = lineCsv[3];
                songTmp.coinCost = Integer.valueOf(lineCsv[4]);
                songTmp.baseEasyScore = Integer.valueOf(lineCsv[5]);
                songTmp.preloaded = Integer.valueOf(lineCsv[6]);
                songTmp.f = lineCsv[7];
                songTmp.g = Integer.valueOf(lineCsv[8]);
                songTmp.genres = lineCsv[9];
                songTmp.album = Integer.valueOf(lineCsv[10]);
                songTmp.s = Integer.valueOf(lineCsv[11]);
                songTmp.artist = Integer.valueOf(lineCsv[12]);
                songTmp.fav = Integer.valueOf(lineCsv[13]);
                songTmp.u = lineCsv[14];
                songTmp.icon = lineCsv[15];
                songTmp.l = lineCsv[16];
                songTmp.scoreL = Integer.valueOf(lineCsv[17]);
                songTmp.scoreLEasy = Integer.valueOf(lineCsv[18]);
                songTmp.scoreLMedium = Integer.valueOf(lineCsv[19]);
                songTmp.scoreLHard = Integer.valueOf(lineCsv[20]);
                songTmp.scoreP = Integer.valueOf(lineCsv[21]);
                songTmp.scorePEasy = Integer.valueOf(lineCsv[22]);
                songTmp.scorePMedium = Integer.valueOf(lineCsv[23]);
                songTmp.scorePHard = Integer.valueOf(lineCsv[24]);
                songTmp.scorePInfinity = Integer.valueOf(lineCsv[25]);
                songTmp.perfAccuracy = Integer.valueOf(lineCsv[26]);
                songTmp.perfSpeed = Integer.valueOf(lineCsv[27]);
                songTmp.perfOther = Integer.valueOf(lineCsv[28]);
                songTmp.tempo = Integer.valueOf(lineCsv[29]);
                songTmpList.add(songTmp);
            }
        }
        return songTmpList;
    }

    /**
     * Returns, in file order, the rows of "updates/ongoing/sheetmusic.csv" whose column 0 equals
     * songId, as ExtendedHistoryRecord objects with s set to that id. Columns 1 to 10 fill the
     * sequence, hand, chord, bar and speed fields. No match gives an empty list. The result type
     * fits SheetMusicViewModel.insertSettings.
     */
    public List<BaseRecord> getLatestAddedSettings(int songId) {
        //load the song's sheet rows from the csv update file
        CsvReader csvReader = new CsvReader();
        ArrayList<BaseRecord> sheetList = new ArrayList<>();

        List<String> updateRows = csvReader.readLines(context, "updates/ongoing/sheetmusic.csv", true);
        for (String row : updateRows) {
            String[] lineCsv = row.split("[,]");
            // Column 0 is parsed on every row, including other songs' rows, so one malformed id
            // anywhere in the file throws.
            if (Integer.valueOf(lineCsv[0]) == songId) {
                ExtendedHistoryRecord sheetTmp = new ExtendedHistoryRecord();
                sheetTmp.s = songId;
                sheetTmp.seq = Integer.valueOf(lineCsv[1]);
                sheetTmp.hand1Sound = lineCsv[2];
                sheetTmp.hand1Length = Integer.valueOf(lineCsv[3]);
                sheetTmp.hand2Sound = lineCsv[4];
                sheetTmp.hand2Length = Integer.valueOf(lineCsv[5]);
                sheetTmp.unitBeatDuration = Integer.valueOf(lineCsv[6]);
                sheetTmp.chord = lineCsv[7];
                sheetTmp.chordLength = Integer.valueOf(lineCsv[8]);
                sheetTmp.barNo = Integer.valueOf(lineCsv[9]);
                sheetTmp.playSpeed = Integer.valueOf(lineCsv[10]);
                sheetList.add(sheetTmp);
            }
        }
        return sheetList;
    }
}
