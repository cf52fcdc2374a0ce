package app.account.ui2;

import androidx.lifecycle.Observer;
import app.prefs.AppPrefs;

import android.app.Activity;
import android.os.Bundle;

import app.dialogs.ActivityNavigator;

import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class AccountRedirectObserver implements Observer {

    public final Activity activity;
    public final Class targetClass;

    public AccountRedirectObserver(AccountViewModel accountViewModel, Activity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onChanged(Object obj) {
        User result = (User)obj;
        // the new row is stored by another thread: until then the lookup finds nothing
        if (result == null) {
            return;
        }
        // Only an id above 1 counts as a signed-in account, which matches
        // AccountViewModel.isLoggedIn. The id is stored before navigating, so the next screen
        // already reads it.
        if (result != null && result.id > 1) {
            AppPrefs.putInt(activity, "profileLoggedInUserId", result.id);
            ActivityNavigator.navigateTo(activity, targetClass, new Bundle());
            // the account is made: the form is done (and its lookup, which stays live, must not send the user on again)
            activity.finish();
        } else {
            ActivityNavigator.navigateTo(activity, AccountLoginOrManageActivity.class, new Bundle());
        }

    }
}
