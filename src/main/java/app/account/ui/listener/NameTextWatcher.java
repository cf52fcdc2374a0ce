/*
 * Checks the typed username after each edit and posts the outcome to the view model's loggedInUser
 * LiveData, which NameValidationObserver turns into field errors. A LoggedInUser built with a
 * string resource marks a problem, and one built with true marks a usable name. The two other
 * TextWatcher callbacks do nothing.
 */
package app.account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;
import app.account.ui2.AccountViewModel;
import app.account.ui2.LoggedInUser;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class NameTextWatcher implements TextWatcher {
    public final AccountCreateActivity activity;

    public NameTextWatcher(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputNameStr = activity.usernameInput.getText().toString().trim();
        // Names of zero or one character, and names equal to the current username, post nothing,
        // so the last posted state stays.
        if (inputNameStr.length() > 1 && !activity.isCurrentUsername(inputNameStr)) {
            AccountViewModel viewModel = activity.accountViewModel;
            MutableLiveData<LoggedInUser> nameState = viewModel.loggedInUser;
            // The outer test already needs more than one character, so this branch catches exactly
            // two, e.g. "ab".
            if (inputNameStr.trim().length() < 3) {
                nameState.setValue(new LoggedInUser(R.string.invalid_name, null));
            } else {
                String name = inputNameStr.trim();
                // the name is free unless an existing user already has it (case-insensitive)
                boolean nameFree = viewModel.urlSuggestions.getValue() == null || name == null
                        || viewModel.urlSuggestions.getValue().isEmpty()
                        || !viewModel.urlSuggestions.getValue().contains(name.trim().toLowerCase());
                // E.g. typing "Bob" while the suggestions hold "bob" posts user_with_name_exists,
                // while "Bobby" posts success.
                nameState.setValue(nameFree ? new LoggedInUser(true)
                        : new LoggedInUser(R.string.user_with_name_exists, null));
            }
        }
    }
}
