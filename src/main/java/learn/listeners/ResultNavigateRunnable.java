/*
 * Clears the static showResult flag and opens ResultActivity with an empty bundle. It then stops
 * the song with only the first stopSong flag set, the same stop the songs navigation uses.
 */
package learn.listeners;

import android.os.Bundle;

import app.prefs.AppPrefs;
import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ResultNavigateRunnable implements Runnable {

    @Override
    public void run() {
        AppPrefs.showResult=false;
        Bundle bundle=new Bundle();
        ActivityNavigator.navigate(activity, ResultActivity.class,bundle);
        activity.stopSong(true,false,false);
    }

    public final LearnActivity activity;

    public ResultNavigateRunnable(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
