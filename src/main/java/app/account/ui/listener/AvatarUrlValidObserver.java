/*
 * Applies the result of avatar URL validation to the create-account screen, then refreshes the
 * create button. avatarUrlValid is set false on success and true on failure, and
 * SaveAccountClickListener treats true as a reason to stop saving.
 */
package app.account.ui.listener;

import android.view.View;

import androidx.lifecycle.Observer;
import app.prefs.AppPrefs;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class AvatarUrlValidObserver implements Observer {
    public final AccountCreateActivity activity;
    public AvatarUrlValidObserver(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        if ((Boolean) o) {
            activity.avatarUrlValid = false;
            String avatarUrlStr = activity.avatarUrlInput.getText().toString();
            AppUtils.startTask(avatarUrlStr);
            // Passes the typed URL as the avatar with no DrawableItem.
            activity.setAvatar(avatarUrlStr, null);
            activity.avatarUrlError.setVisibility(View.GONE);
        } else {
            activity.avatarUrlValid = true;
            activity.avatarUrlInput.setHint(activity.getString(R.string.prompt_avatar_invalid_url_error));
            activity.avatarUrlError.setText(activity.getString(R.string.prompt_avatar_invalid_url_error));
            activity.avatarUrlError.setVisibility(View.VISIBLE);
            // Clearing the stored URL means a later save reads an empty avatar from
            // profileAvatarURL.
            AppPrefs.putString(activity.getApplicationContext(), "profileAvatarURL", "");
        }
        AccountCreateActivity.refreshCreateButton(activity);
    }
}
