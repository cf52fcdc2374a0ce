/*
 * Holds the account screen's observable state and reads the logged-in user id from app preferences
 * under "profileLoggedInUserId". A stored value of 1 or less, including the default of 1 when the
 * key is absent, counts as not logged in. Observers such as the login result observer read
 * loginListener from this model to pass results on.
 */
package app.account.ui2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.prefs.AppPrefs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;

import app.dialogs.ActivityNavigator;

import app.user.model.User;

import java.util.List;

public class AccountViewModel extends ViewModel {

    public MutableLiveData<LoggedInUser> loggedInUser = new MutableLiveData<>();
    public MutableLiveData<Boolean> urlValid = new MutableLiveData<>();
    public MutableLiveData<List<String>> urlSuggestions = new MutableLiveData<>();

    public LoginListener loginListener;

    /**
     * Publishes TRUE to urlValid only when the whole string matches the platform web URL pattern,
     * otherwise FALSE; setValue must run on the main thread.
     */
    public void validateUrl(String username) {
        if (Patterns.WEB_URL.matcher(username).matches()) {
            urlValid.setValue(Boolean.TRUE);
        } else {
            urlValid.setValue(Boolean.FALSE);
        }
    }

    /**
     * For example, a stored 5 gives true, while an absent key yields the default 1 and gives
     * false.
     */
    public boolean isLoggedIn(Activity context) {
        int loggedInUserId =  AppPrefs.getInt(context,"profileLoggedInUserId", 1);
        return (loggedInUserId > 1);
    }

    public static int getLoggedInUserId(Activity context) {
        return AppPrefs.getInt(context,"profileLoggedInUserId", 1);
    }

    public void signInAndNavigate (Activity activity, Class<?> targetClass) {
        AppPrefs.putInt(activity,"profileLoggedInUserId", 1);
        ActivityNavigator.navigateTo(activity, targetClass, new Bundle());
    }

    public interface LoginListener {
        void onLoginResult(User loginResult);
    }
}
