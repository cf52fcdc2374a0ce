/*
 * Click handler on the result screen that restarts play through the static
 * ResultActivity.playAgain, passing the activity it holds.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class ResultActionClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultActionClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ResultActivity.playAgain(activity);
    }
}
