/*
 * Holds only a PianoRepository built from the Application; GradeManager imports a different
 * UserViewModel, from app.user.viewmodel.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.piano.repository.PianoRepository;

public class UserViewModel extends AndroidViewModel {

    public PianoRepository database;

    public UserViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

}
