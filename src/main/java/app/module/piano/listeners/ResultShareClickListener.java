/*
 * On click, fills the share_assessment_result_text format with selectedIndex and songName. It then
 * appends the store link chosen from the saved app store and the package name. The result goes to
 * the system share chooser as plain text.
 */
package app.module.piano.listeners;

import android.view.View;

import app.dialogs.ActivityNavigator;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

// Shares the lesson's score and song, with the link to the store the app came from
public class ResultShareClickListener implements View.OnClickListener {
    public final ResultAssessmentActivity activity;

    public ResultShareClickListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any value other than "amazonAppStore", including the default "googlePlay", gives the
        // Google Play link.
        String storeLink = AppPrefs.getAppStore(activity).equals("amazonAppStore")
                ? activity.getString(R.string.amazon_store_api) : activity.getString(R.string.google_play_store_api);
        String shareContent = activity.getString(R.string.share_assessment_result_text, activity.selectedIndex, activity.songName)
                + " " + storeLink + activity.getPackageName();
        ActivityNavigator.shareText(activity, shareContent, "text/plain");
    }
}
