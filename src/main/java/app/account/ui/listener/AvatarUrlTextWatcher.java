/*
 * Watches the avatar URL field and, after each edit, gives it the feedback border when the text is
 * shorter than four characters; the two other callbacks do nothing.
 */
package app.account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class AvatarUrlTextWatcher implements TextWatcher {
    public final AccountCreateActivity activity;

    public AvatarUrlTextWatcher(AccountCreateActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable editable) {
        // E.g. "abc" (3 characters) gets the border. Longer text leaves the background unchanged,
        // so a border set earlier stays.
        if (activity.avatarUrlInput.getText().toString().length() < 4)
            activity.avatarUrlInput.setBackground(activity.getResources().getDrawable(R.drawable.border_radius_5_bordered_feedback));
    }
}
