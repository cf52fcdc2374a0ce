package app.account.ui.listener;

import android.view.View;

import app.util.AppUtils;
import b.e.a.u;
import b.e.a.x;
import b.e.a.y;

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
                activity.avatarUrlInput.setBackgroundColor(activity.getResources().getColor(R.color.colorLightGreen));
                y req = u.d().e(url);
                req.f = R.drawable.ic_round_account_circle_36;
                req.c(R.drawable.ic_round_account_circle_36);
                req.b_4.a(100, 100);
                x.b_2 builder = req.b_4;
                builder.e = true;
                // Gravity.CENTER
                builder.f = 17;
                req.b(activity.profileIconView, null);
                activity.saveAvatarUrl(url);
            } else {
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
