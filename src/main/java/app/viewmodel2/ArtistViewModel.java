package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.piano.repository.PianoRepository;

public class ArtistViewModel extends AndroidViewModel {

    public PianoRepository database;

    public ArtistViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

}
