/*
 * Click handler on the About screen that opens the FAQs screen through
 * ActivityNavigator.startActivity, passing a new empty Bundle, so no extras go with it.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.AboutActivity;
import com.jalsanix.piano_tiles_and_learn.ui.FAQsActivity;

public class AboutFaqListener implements  View.OnClickListener {
    public final AboutActivity activity;

    public AboutFaqListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(
                activity,
                FAQsActivity.class,
                new Bundle()
        );
    }
}
