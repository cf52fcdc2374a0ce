package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.repository.PerformanceRepository;

public class SongRenameViewModel extends AndroidViewModel {


    public PerformanceRepository repository;
    public SongRenameViewModel(Application application) {
        super(application);
        repository = new PerformanceRepository(application);
    }


    public void renameSong(int id,String title) {
        repository.renameSong(id,title);
    }
}
