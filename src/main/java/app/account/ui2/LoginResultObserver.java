package app.account.ui2;

import a.o.q;

import app.user.model.User;

public class LoginResultObserver implements q {
    public final AccountViewModel viewModel;

    public LoginResultObserver(AccountViewModel accountViewModel) {

        viewModel = accountViewModel;
    }

    @Override
    public void a(Object obj) {
        User result = (User)obj;
        if (viewModel.loginListener != null) {
            viewModel.loginListener.onLoginResult(result);
        }

    }
}
