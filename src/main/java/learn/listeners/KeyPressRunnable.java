/*
 * Plays one key press. It scrolls the keyboard to the key if needed, adds a played-note view,
 * plays the note that NoteTables.keyIndex maps the key to, and highlights the key tile.
 */
package learn.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import app.music.tables.NoteTables;

public class KeyPressRunnable implements Runnable {

    @Override
    public void run() {
        LearnActivity.scrollKeysIfNeeded(activity,key);
        activity.addPlayedNoteView(key);
        activity.midiPlayer.playNote(NoteTables.keyIndex.get(key));
        // Keys above 52 use the upper highlight and all others the lower one. For example, key 53
        // goes to the upper highlight and key 52 to the lower.
        if(key>52){
            activity.keyboardTileManager.highlightUpper(activity.getApplicationContext(), key);
        }else{
            activity.keyboardTileManager.highlightLower(activity.getApplicationContext(), key);
        }
    }
    public final LearnActivity activity;
    public final int key;

    public KeyPressRunnable(LearnActivity learnActivity, int i) {
        activity = learnActivity;
        key = i;
    }
}
