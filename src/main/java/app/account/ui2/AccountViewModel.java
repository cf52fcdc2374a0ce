package app.account.ui2;

import a.o.p;
import a.o.x;
import a.v.t;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;

import app.dialogs.ActivityNavigator;

import app.user.model.User;

import java.util.List;

public class AccountViewModel extends x {

    public p<LoggedInUser> loggedInUser = new p<>();
    public p<Boolean> urlValid = new p<>();
    public p<List<String>> urlSuggestions = new p<>();

    public LoginListener loginListener;

    public void validateUrl(String username) {
        if (Patterns.WEB_URL.matcher(username).matches()) {
            urlValid.k(Boolean.TRUE);
        } else {
            urlValid.k(Boolean.FALSE);
        }
    }

    public boolean isLoggedIn(Activity context) {
        int loggedInUserId =  t.Z(context,"profileLoggedInUserId", 1);
        return (loggedInUserId > 1);
    }

    public static int getLoggedInUserId(Activity context) {
        return t.Z(context,"profileLoggedInUserId", 1);
    }

    public void signInAndNavigate (Activity activity, Class<?> targetClass) {
        t.N0(activity,"profileLoggedInUserId", 1);
        ActivityNavigator.navigateTo(activity, targetClass, new Bundle());
    }

    public interface LoginListener {
        void onLoginResult(User loginResult);
    }
}
