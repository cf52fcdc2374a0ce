package app.account.ui.listener;

import a.o.q;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class SelectedAccountObserver implements q {
    public final AccountCreateActivity activity;

    public SelectedAccountObserver(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {

    }
}
