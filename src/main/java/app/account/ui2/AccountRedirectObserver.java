package app.account.ui2;

import a.o.q;
import a.v.t;

import android.app.Activity;
import android.os.Bundle;

import app.dialogs.ActivityNavigator;

import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

public class AccountRedirectObserver implements q {

    public final Activity activity;
    public final Class targetClass;

    public AccountRedirectObserver(AccountViewModel accountViewModel, Activity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void a(Object obj) {
        User result = (User)obj;
        if (result != null && result.userId > 1) {
            t.N0(activity, "profileLoggedInUserId", result.userId);
            ActivityNavigator.navigateTo(activity, targetClass, new Bundle());
        } else {
            ActivityNavigator.navigateTo(activity, AccountLoginOrManageActivity.class, new Bundle());
        }

    }
}
