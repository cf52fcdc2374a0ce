/*
 * Forwards each User posted to the observed LiveData to the view model's login listener, cast
 * without a check; with no listener set, the value is dropped.
 */
package app.account.ui2;

import androidx.lifecycle.Observer;

import app.user.model.User;

public class LoginResultObserver implements Observer {
    public final AccountViewModel viewModel;

    public LoginResultObserver(AccountViewModel accountViewModel) {

        viewModel = accountViewModel;
    }

    @Override
    public void onChanged(Object obj) {
        User result = (User)obj;
        if (viewModel.loginListener != null) {
            viewModel.loginListener.onLoginResult(result);
        }

    }
}
