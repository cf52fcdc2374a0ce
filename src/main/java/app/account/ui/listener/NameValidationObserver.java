/*
 * Turns a name check result into form state. A non-null userId is read as a string resource for
 * the error message: the message is stored in selectedAvatarUrl and shown as both error and hint.
 * It also sets hasAvatarChoices, which SaveAccountClickListener treats as a reason to stop saving.
 */
package app.account.ui.listener;

import androidx.lifecycle.Observer;
import app.account.ui2.LoggedInUser;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class NameValidationObserver implements Observer {
    public final AccountCreateActivity activity;
    public NameValidationObserver(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        LoggedInUser authResult = (LoggedInUser) o;
        // A null result clears the flag but returns before the create button is refreshed.
        if (authResult == null) {
            activity.hasAvatarChoices = false;
            return;
        }
        if (authResult.userId != null) {
            activity.selectedAvatarUrl = activity.getString(authResult.userId);
            activity.usernameInput.setError(activity.selectedAvatarUrl);
            activity.usernameInput.setHint(activity.selectedAvatarUrl);
            activity.hasAvatarChoices = true;
        } else {
            activity.hasAvatarChoices = false;
        }
        AccountCreateActivity.refreshCreateButton(activity);
    }
}
