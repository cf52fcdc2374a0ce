/*
 * Feeds the manage-accounts list by filtering the observed users, handing the result to the
 * activity's adapter and redrawing it, and showing the no-user message when nothing remains.
 */
package app.account.ui.listener;

import android.view.View;

import androidx.lifecycle.Observer;
import app.user.model.User;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountsLoadedObserver implements Observer {
    public final AccountLoginOrManageActivity activity;
    public AccountsLoadedObserver(AccountLoginOrManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<User> accounts = (List<User>) o;
        // only accounts with an id above 1 are listed
        List<User> list = new ArrayList<>();
        for(User acc : accounts) {
            if(acc.id > 1) list.add(acc);
        }
        // A non-empty list leaves noUserText as it was; HideAnimationRunnable is the code shown
        // here that hides it.
        if(list.isEmpty()) activity.noUserText.setVisibility(View.VISIBLE);
        activity.accountAdapter.accounts = list;
        activity.accountAdapter.notifyDataSetChanged();
    }
}
