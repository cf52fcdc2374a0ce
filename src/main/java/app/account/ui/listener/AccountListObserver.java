/*
 * Reacts to the observed user list by setting up the create-or-edit account screen. It picks the
 * logged-in account as the session, then either fills the form for editing or resets it for a new
 * account. It also publishes the lowercase usernames into urlSuggestions, which NameTextWatcher
 * checks for name clashes. Avatars that take the remote path load in two delayed steps, handled by
 * LoadAvatarRunnable and ShowAvatarRunnable.
 */
package app.account.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;
import app.account.ui2.AccountViewModel;
import app.util.AppUtils;
import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountListObserver implements Observer {
    public final AccountCreateActivity activity;

    public AccountListObserver(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<User> accounts = (List<User>) o;

        // Each account whose id matches the stored logged-in id becomes currentSession. With
        // several matches the last one wins, and with none the previous session stays.
        for (User account : accounts) {
            if (account.id == AccountViewModel.getLoggedInUserId(activity)) {
                activity.currentSession = account;
            }
        }

        // Edit mode needs both a session and a logged-in state. Otherwise the session is replaced
        // by an empty User and the form switches to create mode.
        if (activity.currentSession != null && activity.accountViewModel.isLoggedIn(activity)) {
            User session = activity.currentSession;
            activity.usernameInput.setText(session.username);
            int loadedResourceId;
            String saveAvatarUrl = session.iconUrl;
            // A resource id of 0 sends the URL down the remote path: it is shown in the URL field
            // and handed to AppUtils.startTask. Both runnables are then posted 1600 ms later on
            // this thread's looper.
            if ((loadedResourceId = AppUtils.getAvatarResId(saveAvatarUrl)) == 0) {
                activity.avatarUrlInput.setText(saveAvatarUrl);
                AppUtils.startTask(saveAvatarUrl);
                new Handler(Looper.myLooper()).postDelayed(new LoadAvatarRunnable(activity, saveAvatarUrl), 1600);
                new Handler(Looper.myLooper()).postDelayed(new ShowAvatarRunnable(activity), 1600);
            } else {
                activity.profileIconView.setImageDrawable(activity.getDrawable(loadedResourceId));
                activity.currentAvatarContainer.animate().scaleX(1f);
                activity.currentAvatarContainer.setVisibility(View.VISIBLE);
            }
            activity.loginContainer.setVisibility(View.GONE);
            activity.createAccountButton.setText(activity.getString(R.string.action_account_update_short));
            activity.creatingOrEditingText.setText(activity.getString(R.string.action_account_edit));
            // The name error flag is cleared and the avatar URL saved only when the session name
            // matches the activity's current username.
            if (activity.isCurrentUsername(session.username)) {
                activity.hasAvatarChoices = false;
                activity.saveAvatarUrl(saveAvatarUrl);
            }
        } else {
            activity.currentSession = new User();
            activity.creatingOrEditingText.setText(activity.getString(R.string.action_account_create));
            activity.loginContainer.setVisibility(View.VISIBLE);
            activity.currentAvatarContainer.setVisibility(View.GONE);
            activity.currentAvatarContainer.animate().scaleX(0f);
        }
        activity.accountCount = accounts.size();

        // NameTextWatcher compares typed names against this lowercase list, e.g. a stored "Alice"
        // becomes "alice".
        activity.accountViewModel.urlSuggestions.setValue(getLowerCaseList(accounts));
    }

    private List<String> getLowerCaseList(List<User> accounts) {
        List<String> lowercaseList = new ArrayList<>();
        for (User account : accounts) {
            lowercaseList.add(account.username.toLowerCase());
        }
        return lowercaseList;
    }
}
