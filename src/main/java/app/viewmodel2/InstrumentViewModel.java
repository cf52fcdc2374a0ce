package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.piano.repository.PianoRepository;

public class InstrumentViewModel extends AndroidViewModel {

    public PianoRepository database;

    public InstrumentViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

}
