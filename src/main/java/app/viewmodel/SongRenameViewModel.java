/*
 * Renames a user's songs through PerformanceRepository and exposes the same songs reshaped as
 * SongEvent recordings. The rename methods write straight to the repository, while
 * getRecordedSongsToRenameTask maps each emission of the song list into a new list of events.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.model.SongEvent;
import app.model.SongRecord;
import app.repository.PerformanceRepository;

import java.util.ArrayList;
import java.util.List;

public class SongRenameViewModel extends AndroidViewModel {


    public PerformanceRepository repository;
    public SongRenameViewModel(Application application) {
        super(application);
        repository = new PerformanceRepository(application);
    }


    public void renameSong(int id,String title) {
        repository.renameSong(id,title);
    }

    public void renameRecording(int id, String title) {
        // Same effect as renameSong, with the recording number used as the song id.
        renameSong(id, title);
    }

    /**
     * The user's recorded songs under the titles they were given (ListMyRecordedMidiMusicActivity merges them
     * into its list), as recordings: id = the recording's number.
     */
    public LiveData<List<SongEvent>> getRecordedSongsToRenameTask(int userId) {
        // Transformations.map reruns the lambda on each emission of the song list and builds a
        // fresh list each time.
        return Transformations.map(repository.getSongs(userId), songs -> {
            List<SongEvent> recordings = new ArrayList<>();
            for (SongRecord song : songs) {
                SongEvent recording = new SongEvent();
                recording.id = song.songId;
                // id and s both take songId, so song 7 titled "Etude" becomes an event with id 7,
                // s 7 and title "Etude". Other fields keep their defaults.
                recording.s = song.songId;
                recording.title = song.title;
                recordings.add(recording);
            }
            return recordings;
        });
    }
}
