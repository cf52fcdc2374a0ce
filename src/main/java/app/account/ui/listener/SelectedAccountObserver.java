/*
 * Observer tied to the create-account activity whose onChanged body is empty, so each delivered
 * value is dropped without changing the screen.
 */
package app.account.ui.listener;

import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class SelectedAccountObserver implements Observer {
    public final AccountCreateActivity activity;

    public SelectedAccountObserver(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {

    }
}
