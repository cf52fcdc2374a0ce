/*
 * Click handler that sends the result screen home through goHome; the home and menu handlers make
 * the same call.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class ResultExitClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultExitClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goHome();
    }
}
