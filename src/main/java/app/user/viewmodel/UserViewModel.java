/*
 * Gives the UI observable user data and queued writes for user accounts, backed by one
 * AccountRepository created with the ViewModel. Reads build Room queries by hand against the
 * repository's DAO and wrap them in LiveData. Writes are handed to the shared database write
 * executor.
 */
package app.user.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.user.dao.AllUsersCallable;
import app.user.dao.SingleUserLookupCallable;
import app.user.dao.UserDaoImpl;
import com.jalsanix.base_library.db.ProjectDatabase;
import app.user.model.User;
import app.repository.AccountRepository;

import java.util.List;

public class UserViewModel extends AndroidViewModel {

    public AccountRepository repository;

    public UserViewModel(Application application) {
        super(application);
        repository = new AccountRepository(application);
    }

    // Queries go straight through the DAO's database and refresh whenever the "user" table changes.
    public LiveData<List<User>> getUsers() {

        // The cast assumes userDao is a UserDaoImpl, which is needed to reach its database field;
        // any other implementation throws ClassCastException.
        UserDaoImpl dao = (UserDaoImpl) repository.userDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        // The false argument runs the query outside a transaction; the callable re-reads rows
        // whenever the tracker marks the table changed.
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new AllUsersCallable(dao, query));

    }

    public LiveData<User> getUser(int id) {

        UserDaoImpl dao = (UserDaoImpl) repository.userDao;
        // The second acquire argument is the number of bind slots; slot 1 is the "?" placeholder
        // and is filled with the requested id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id = ?", 1);
        query.bindLong(1, id);
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new SingleUserLookupCallable(dao, query));

    }

    // Writes go through the accounts database executor, off the main thread.
    public void updateUserCoinCount(int userId, int coins) {
        AccountRepository accountRepository = repository;
        ProjectDatabase.databaseWriteExecutor.execute(() -> accountRepository.updateCoins(userId, coins));
    }

    /**
     * Only forwards to updateUserCoinCount, so the coins argument is passed through as the coin
     * value.
     */
    public void updateScoreByLevel(int userId, int coins) {
        updateUserCoinCount(userId, coins);
    }

    public void deleteUser(int userId) {
        AccountRepository accountRepository = repository;
        ProjectDatabase.databaseWriteExecutor.execute(() -> accountRepository.deleteById(userId));
    }
}
