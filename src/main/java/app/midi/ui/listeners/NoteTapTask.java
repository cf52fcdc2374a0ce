/*
 * Runnable for one tap on a note key of the music assessment screen. It either replays the note or
 * records the press, depending on the activity's playMode.
 */
package app.midi.ui.listeners;

import app.music.tables.NoteTables;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class NoteTapTask implements Runnable {
    public final ViewMusicAssessmentActivity activity;
    public final int noteIndex;

    public NoteTapTask(ViewMusicAssessmentActivity parent, int noteIndex) {
        this.activity = parent;
        this.noteIndex = noteIndex;
    }

    @Override
    public void run() {
        // playMode 1 only replays the note, with null as the first argument; any other mode logs
        // the tap and then reports the press.
        if (activity.playMode == 1) {
            activity.replayNote(null, noteIndex);
        } else {
            // Each entry is the note's name, a pipe, then the current epoch milliseconds. It is
            // appended to the activity's shared playedNotes list before onNotePressed runs.
            activity.playedNotes.add(NoteTables.noteNames.get(noteIndex) + "|" + System.currentTimeMillis());
            activity.onNotePressed(noteIndex);
        }
    }
}
