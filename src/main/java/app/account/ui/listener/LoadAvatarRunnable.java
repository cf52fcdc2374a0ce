/*
 * Runs after a delay to finish loading a remote avatar, reading the static AppUtils.isReady and
 * isLoading flags at run time. With both flags set, it loads the URL into the profile icon through
 * Picasso and saves the URL. Otherwise it shows a not-found or connection error and restores the
 * default icon. AccountListObserver posts it 1600 ms after calling AppUtils.startTask.
 */
package app.account.ui.listener;

import android.view.View;

import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class LoadAvatarRunnable implements Runnable {
    public final AccountCreateActivity activity;
    public final String url;

    public LoadAvatarRunnable(AccountCreateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (AppUtils.isReady) {
            if (AppUtils.isLoading) {
                // On success the field turns light green and the image is loaded through Picasso:
                // the default icon serves as placeholder and error image, and the result is a
                // 100x100 centre-cropped image in profileIconView with no callback.
                activity.avatarUrlInput.setBackgroundColor(activity.getResources().getColor(R.color.colorLightGreen));
                RequestCreator req = Picasso.get().load(url);
                req.placeholder(R.drawable.ic_round_account_circle_36);
                req.error(R.drawable.ic_round_account_circle_36);
                req.resize(100, 100);
                // Gravity.CENTER
                req.centerCrop(17);
                req.into(activity.profileIconView, null);
                activity.saveAvatarUrl(url);
            } else {
                // Both error paths set avatarUrlValid to true, which SaveAccountClickListener
                // treats as a reason to stop saving.
                activity.avatarUrlValid = true;
                int strRes = R.string.prompt_avatar_not_found_error;
                activity.avatarUrlInput.setHint(activity.getString(strRes));
                activity.avatarUrlError.setText(activity.getString(strRes));
                activity.avatarUrlError.setVisibility(View.VISIBLE);
                activity.profileIconView.setImageDrawable(activity.getDrawable(R.drawable.ic_round_account_circle_36));
            }
        } else {
            activity.avatarUrlValid = true;
            int strRes = R.string.prompt_avatar_connection_error;
            activity.avatarUrlInput.setHint(activity.getString(strRes));
            activity.avatarUrlError.setText(activity.getString(strRes));
            activity.avatarUrlError.setVisibility(View.VISIBLE);
            activity.profileIconView.setImageDrawable(activity.getDrawable(R.drawable.ic_round_account_circle_36));
        }
    }
}
