/*
 * Exercises the accounts database through UserViewModel and its repository, against a fresh
 * Robolectric database in each test. Each test first waits for the guest row with id 1. It then
 * writes through the same tasks and executors the app uses and reads back with waitFor, which
 * returns a value once its condition holds, so asynchronous writes are awaited rather than
 * assumed.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.MidiDbTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.RoomSQLiteQuery;

import com.jalsanix.base_library.db.ProjectDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.user.dao.SingleUserCallable;
import app.user.dao.UserDaoImpl;
import app.user.model.User;
import app.user.repository.InsertAccountTask;
import app.user.repository.UpdateAccountTask;
import app.user.viewmodel.UserViewModel;

/**
 * The accounts database (base_library, table user): the guest on a new install, an account stored and found by
 * its name the way the account screen saves it, an edit, a coin update and a delete reaching the table.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsDbTest {

    private Application app;
    private UserViewModel users;

    @Before
    public void openFreshInstall() {
        // Clearing the singleton makes the view model build a new database, so every test starts
        // from a new install with only the guest.
        ProjectDatabase.INSTANCE = null;
        app = RuntimeEnvironment.getApplication();
        users = new UserViewModel(app);
    }

    @After
    public void close() {
        // Closing and clearing again keep the next test from reusing this closed instance.
        users.repository.database.close();
        ProjectDatabase.INSTANCE = null;
    }

    @Test
    public void aNewInstallHoldsTheGuestAsUserOne() {
        User guest = waitFor(() -> users.getUser(1), u -> u != null);
        assertEquals(1, guest.id);
        assertEquals("", guest.username);
        assertEquals(1, waitFor(users::getUsers, l -> l != null && !l.isEmpty()).size());
    }

    @Test
    public void aCreatedAccountIsStoredAndFoundByItsName() {
        // Waiting for the guest first means the new account gets the next id, 2.
        waitFor(() -> users.getUser(1), u -> u != null);
        // what SaveAccountClickListener stores for "Alice" with avatar 3, and the lookup it then watches
        User alice = new User();
        alice.username = "Alice";
        alice.name = alice.username;
        alice.iconUrl = "Avatar 3";
        ProjectDatabase.databaseExecutor.execute(new InsertAccountTask(users.repository, alice));

        UserDaoImpl dao = (UserDaoImpl) users.repository.userDao;
        // The lookup is built by hand as a name query observed through the invalidation tracker on
        // table user. The LiveData therefore reruns once the insert commits, and the condition
        // skips its earlier null result.
        User found = waitFor(() -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE name = ?", 1);
            query.bindString(1, "Alice");
            return dao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false,
                    new SingleUserCallable(dao, query));
        }, u -> u != null);
        assertEquals(2, found.id);
        assertEquals("Alice", found.username);
        assertEquals("Avatar 3", found.iconUrl);
    }

    @Test
    public void anEditACoinUpdateAndADeleteReachTheTable() {
        waitFor(() -> users.getUser(1), u -> u != null);
        User bob = new User();
        bob.username = "Bob";
        bob.name = "Bob";
        ProjectDatabase.databaseExecutor.execute(new InsertAccountTask(users.repository, bob));
        User stored = waitFor(() -> users.getUser(2), u -> u != null);

        stored.username = "Bobby";
        stored.name = "Bobby";
        // The edit goes through the write executor, while the inserts above use databaseExecutor;
        // the wait accepts the row only once its username reads the new value.
        ProjectDatabase.databaseWriteExecutor.execute(new UpdateAccountTask(users.repository, stored));
        assertEquals("Bobby", waitFor(() -> users.getUser(2), u -> u != null && "Bobby".equals(u.username)).name);

        // (userId, coins): the statement binds them the other way round
        users.updateUserCoinCount(2, 50);
        assertEquals(50, waitFor(() -> users.getUser(2), u -> u != null && u.coins == 50).coins);
        // The guest's coins stay 0, showing the update touched only row 2.
        assertEquals(0, waitFor(() -> users.getUser(1), u -> u != null).coins);

        users.deleteUser(2);
        List<User> left = waitFor(users::getUsers, l -> l != null && l.size() == 1);
        assertEquals(1, left.get(0).id);
        // The condition accepts anything, including null, so this reads the row's current state
        // after the delete.
        assertNull(waitFor(() -> users.getUser(2), u -> true));
    }
}
