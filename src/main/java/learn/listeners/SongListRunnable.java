/*
 * Holds a song list and an autoPlay flag, and calls the activity's startSong with them when it
 * runs, so the start can be posted for later.
 */
package learn.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import java.util.List;

public class SongListRunnable implements Runnable {

    @Override
    public void run() {
        activity.startSong(songs,autoPlay);
    }

    public final LearnActivity activity;
    public final List songs;
    public final Boolean autoPlay;

    public SongListRunnable(LearnActivity learnActivity, List songs, Boolean aBoolean) {
        activity = learnActivity;
        this.songs = songs;
        autoPlay = aBoolean;
    }
}
