package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.piano.repository.PianoRepository;

public class SettingsViewModel extends AndroidViewModel {

    public PianoRepository database;

    public SettingsViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

}
