/*
 * Carries an optional user id; the single-flag constructor leaves it null.
 */
package app.account.ui2;

public class LoggedInUser {
    public Integer userId;

    public LoggedInUser(boolean isValid) {
        this.userId = null;
    }

    public LoggedInUser(Integer userId, Integer reward) {
        this.userId = userId;
    }


}
