/*
 * Gives the app one access point to account rows: the constructor fetches the shared
 * ProjectDatabase and attaches a single UserDaoImpl to it, and each public method forwards
 * straight to that DAO on the caller's thread.
 */
package app.repository;

import android.app.Application;

import app.user.dao.UserDao;
import app.user.dao.UserDaoImpl;
import app.user.model.User;

import com.jalsanix.base_library.db.ProjectDatabase;
import com.jalsanix.base_library.db.ProjectDatabase_Impl;

public class AccountRepository {

    public final ProjectDatabase database;
    public UserDao userDao;

    public AccountRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        ProjectDatabase_Impl databaseImpl = (ProjectDatabase_Impl) database;
        UserDao dao;
        // The DAO is created once per database instance
        if (databaseImpl._userDao != null) {
            dao = databaseImpl._userDao;
        } else {
            // Checked again under the lock on the database object so that two repositories built
            // at the same moment share one UserDaoImpl instead of each storing its own.
            synchronized (databaseImpl) {
                if (databaseImpl._userDao == null) {
                    databaseImpl._userDao = new UserDaoImpl(databaseImpl);
                }
                dao = databaseImpl._userDao;
            }
        }
        userDao = dao;
    }

    public void insert(User user) {
        userDao.insert(user);
    }

    public void update(User user) {
        userDao.update(user);
    }

    public void updateCoins(int userId, int coins) {
        userDao.updateCoins(userId, coins);
    }

    public void deleteById(int userId) {
        userDao.deleteById(userId);
    }
}
