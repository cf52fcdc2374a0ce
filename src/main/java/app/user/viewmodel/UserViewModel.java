package app.user.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.user.dao.AllUsersCallable;
import app.user.dao.SingleUserLookupCallable;
import app.user.dao.UserDaoImpl;
import app.user.model.User;
import app.user.repository.AccountRepository;

import java.util.List;

public class UserViewModel extends AndroidViewModel {

    public AccountRepository repository;

    public UserViewModel(Application application) {
        super(application);
        repository = new AccountRepository(application);
    }

    // Queries go straight through the DAO's database and refresh whenever the "user" table changes.
    public LiveData<List<User>> getUsers() {

        UserDaoImpl dao = (UserDaoImpl) repository.userDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new AllUsersCallable(dao, query));

    }

    public LiveData<User> getUser(int id) {

        UserDaoImpl dao = (UserDaoImpl) repository.userDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id = ?", 1);
        query.bindLong(1, id);
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new SingleUserLookupCallable(dao, query));

    }
}
