/*
 * Click handler that passes the avatar URL field's current text to accountViewModel.validateUrl.
 * Unlike EditorActionListener it applies no length or action check, so even an empty field is
 * sent.
 */
package app.account.ui.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class SubmitClickListener implements View.OnClickListener {
    public final AccountCreateActivity activity;
    public SubmitClickListener(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.accountViewModel.validateUrl(activity.avatarUrlInput.getText().toString());
    }
}
