/*
 * Saves the account form when its button is clicked. It first checks error flags set by the
 * validation observers and the name length, and stops with messages if any check fails. Otherwise
 * it updates the logged-in session or inserts a new User on the database executor. For an insert
 * it also watches the user table for the new name through Room's invalidation tracker, so
 * AccountRedirectObserver can react once a matching row appears.
 */
package app.account.ui.listener;

import android.view.View;

import app.account.ui2.AccountRedirectObserver;
import app.dialogs.SnackbarHelper;
import app.user.dao.SingleUserCallable;
import app.user.dao.UserDaoImpl;
import app.prefs.AppPrefs;
import androidx.room.RoomSQLiteQuery;
import app.user.model.User;
import app.user.repository.InsertAccountTask;
import app.user.repository.UpdateAccountTask;

import com.jalsanix.base_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class SaveAccountClickListener implements View.OnClickListener {
    public final AccountCreateActivity activity;
    public final Class avatarListener;
    public SaveAccountClickListener(AccountCreateActivity activity, Class avatarListener) {
        this.activity = activity;
        this.avatarListener = avatarListener;
    }

    @Override
    public void onClick(View view) {
        // The avatar URL comes from the stored preference, not from the URL field;
        // AvatarUrlValidObserver clears that preference to an empty string after a failed check.
        String saveAvatarUrl = AppPrefs.getString(activity.getApplicationContext(), "profileAvatarURL", "");
        String inputNameStr = activity.usernameInput.getText().toString();
        activity.avatarUrlError.setVisibility(View.GONE);
        activity.updateCreateButton();
        // avatarUrlValid, usernameValid and hasAvatarChoices hold true when something is wrong.
        // Any of them, or a name under three characters, stops the save, e.g. "ab" returns here
        // even with all flags false.
        if (activity.avatarUrlValid || activity.usernameValid || activity.hasAvatarChoices || inputNameStr.length() < 3) {
            if (activity.avatarUrlValid  || activity.usernameValid ) {
                activity.avatarUrlError.setText(activity.getString(R.string.prompt_avatar_empty_error));
                activity.avatarUrlError.setVisibility(View.VISIBLE);
            }
            // The name error reuses the message NameValidationObserver stored in
            // selectedAvatarUrl, and a name equal to the current username does not get it.
            if ((activity.hasAvatarChoices || inputNameStr.length() < 4) && !activity.isCurrentUsername(inputNameStr)) {
                activity.usernameInput.setError(activity.selectedAvatarUrl);
                activity.usernameInput.setHint(activity.selectedAvatarUrl);
            }
            return;
        }

        // This is the same edit-mode test as in AccountListObserver: the existing session is
        // updated in place, and name is copied from username.
        if (activity.currentSession != null && activity.accountViewModel.isLoggedIn(activity)) {
            activity.currentSession.username = activity.usernameInput.getText().toString().trim();
            activity.currentSession.iconUrl = saveAvatarUrl;
            activity.currentSession.name = activity.currentSession.username;
            ProjectDatabase.databaseExecutor.execute(new UpdateAccountTask(activity.avatarViewModel.repository, activity.currentSession));
            SnackbarHelper.showSnackbarOpenActivity(activity,
                            activity.parentView,
                            activity.getString(R.string.action_account_update_confirmation_message),
                            activity.getString(R.string.action_ok), -2, avatarListener);

        } else {
            User newAccount = new User();
            newAccount.username = activity.usernameInput.getText().toString().trim();
            newAccount.iconUrl = saveAvatarUrl;
            newAccount.name = newAccount.username;
            ProjectDatabase.databaseExecutor.execute(new InsertAccountTask(activity.avatarViewModel.repository, newAccount));
            // Disabling the button keeps further clicks from queuing another insert.
            activity.createAccountButton.setEnabled(false);

            // Watch the user table for the new name and redirect once it is stored
            String name = inputNameStr.trim();
            UserDaoImpl userDao = (UserDaoImpl) activity.avatarViewModel.repository.userDao;
            // The query has one bound parameter, filled with the trimmed name. It matches the name
            // column, which the insert above set equal to the trimmed username.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE name = ?", 1);
            if (name == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, name);
            }
            // createLiveData reruns SingleUserCallable whenever the user table changes. Observing
            // with the activity as lifecycle owner stops delivery once the activity is destroyed.
            userDao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new SingleUserCallable(userDao, query))
                    .observe(activity, new AccountRedirectObserver(activity.accountViewModel, activity, avatarListener));
            // accountCount rises at once, whether or not the insert task has run yet.
            activity.accountCount++;
        }
    }
}
