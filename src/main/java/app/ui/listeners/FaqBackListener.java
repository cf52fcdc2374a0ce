/*
 * Click handler for the FAQs screen's back control; it calls the activity's onBackPressed, acting
 * like the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.FAQsActivity;

public class FaqBackListener implements View.OnClickListener {
    public final FAQsActivity activity;

    public FaqBackListener(FAQsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
