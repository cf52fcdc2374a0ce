/*
 * Click handler that takes the result screen home by calling its goHome method on each tap.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class ResultHomeClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultHomeClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goHome();
    }
}
