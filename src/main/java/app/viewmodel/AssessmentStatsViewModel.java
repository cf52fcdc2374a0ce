package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.AssessmentDao;
import app.model.Assessment;
import app.repository.AssessmentRepository;

import java.util.List;

/**
 * View model class for storing data across configuration changes and also providing this data
 * as LiveData instance.
 */
public class AssessmentStatsViewModel extends AndroidViewModel {

    /**
     * Created once per view model, so it survives configuration changes along with the view model.
     */
    public AssessmentRepository repository;

    /**
     * Returns the summed score, accuracy and sync of the user's assessments with a positive status.
     *
     * @return LiveData instance.
     */
    public LiveData<AssessmentDao.PerformanceStats> getTotalScores(int id) {
        return repository.getTotalScores(id);
    }

    /**
     * Returns the user's best score, accuracy and sync per song.
     */
    public LiveData<List<AssessmentDao.PerformanceStats>> getBestScores(int id) {
        return repository.getBestScores(id);
    }

    /**
     * AndroidViewModel needs the Application; the repository takes it to build its data access.
     */
    public AssessmentStatsViewModel(Application application) {
        super(application);
        repository = new AssessmentRepository(application);

    }

    /**
     * Returns the assessment taken at the given time.
     */
    public LiveData<Assessment> loadSong(long date) {
        return repository.getByDate(date);
    }

    /**
     * Returns the user's saved attempts at one song.
     */
    public LiveData<List<Assessment>> getAttempts(int userId, int songId) {
        // The user id comes first, then the song id; swapping them silently queries the wrong
        // rows.
        return repository.getAttempts(userId, songId);
    }
}
