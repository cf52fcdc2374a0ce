/*
 * Declares the user write operations: insert, full update, coin update and deletion by id.
 */
package app.user.dao;

import app.user.model.User;

public interface UserDao {
    void insert(User user);

    void update(User user);

    void updateCoins(int id, int coins);

    void deleteById(int id);
}
