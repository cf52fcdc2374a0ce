package app.viewmodel2;

import android.app.Application;

import app.piano.repository.PianoRepository;

public class SettingsViewModel extends a.o.a_2 {

    public PianoRepository database;

    public SettingsViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

}
