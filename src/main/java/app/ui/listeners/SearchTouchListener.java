/*
 * On every touch of its view, asks the activity's window to keep the soft keyboard visible.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchTouchListener implements View.OnTouchListener {

    public final SearchActivity activity;

    public SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling
        // such as focus and clicks.
        return false;
    }
}
