/*
 * Starts avatar URL validation from the keyboard's action key.
 */
package app.account.ui.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class EditorActionListener implements TextView.OnEditorActionListener {
    public final AccountCreateActivity activity;

    public EditorActionListener(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only action codes 2, 5, 6 and 7 count, and only when the field holds more than one
        // character, so "a" is skipped. Returning false leaves the event unconsumed for default
        // handling.
        if ((i == 2 || i == 6 || i == 5 || i == 7) && activity.avatarUrlInput.getText().toString().length() > 1) {
            activity.accountViewModel.validateUrl(activity.avatarUrlInput.getText().toString());
        }
        return false;
    }
}
