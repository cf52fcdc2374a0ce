/*
 * Click handler that opens the profile screen from the result screen, passing a fresh empty Bundle
 * on every tap so no result data travels with it.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class ResultProfileClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultProfileClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openActivity(activity, ProfileActivity.class, new Bundle());
    }
}
