package app.user.repository;

import app.repository.AccountRepository;
import app.user.model.User;

/**
 * Stores a new account; run it on the accounts database executor.
 */
public class InsertAccountTask implements Runnable {
    public final AccountRepository repository;
    public final User user;

    public InsertAccountTask(AccountRepository repository, User user) {
        this.repository = repository;
        this.user = user;
    }

    @Override
    public void run() {
        // Writes the user as it is when the task runs, not as it was when the task was made.
        repository.insert(user);
    }
}
