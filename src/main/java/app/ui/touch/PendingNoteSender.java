/*
 * Plays all notes of a tapped tile on the shared MidiPlayer and keeps them in pendingNotes under
 * the tile's sequence position, so the next tap or an explicit flush stops them. Because gathering
 * calls flushPendingNotes first, the notes pending after a tap belong to that tile alone.
 */
package app.ui.touch;

import app.midi.synth.MidiPlayer;
import app.music.tables.NoteTables;

import com.jalsanix.base_library.view.ViewSyntaxia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects pending notes and stops them together.
 */

public class PendingNoteSender {

    public Map<Integer, ArrayList<Integer>> pendingNotes;
    public MidiPlayer model;

    /**
     * Takes the player from the KeyViewManager, so these notes go to the same player the touch
     * handlers use.
     */
    public PendingNoteSender(KeyViewManager keyViews) {
        pendingNotes = new HashMap<>();
        model = keyViews.pianoModel;
    }

    // A tile was tapped: the notes still sounding stop, the tile's notes of both hands sound until the next flush
    public void gatherPendingNotesFromTouch(ViewSyntaxia tile) {
        flushPendingNotes();
        ArrayList<Integer> tileNotes = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        if (tile.getHand_1_Positions() != null)
            positions.addAll(tile.getHand_1_Positions());
        if (tile.getHand_2_Positions() != null)
            positions.addAll(tile.getHand_2_Positions());
        for (Integer position : positions) {
            // Positions map to note indices through NoteTables.keyIndex; unmapped positions and
            // indices of 0 or less are dropped. Example: two positions mapping to 28 and 0 play
            // only 28.
            Integer key = NoteTables.keyIndex.get(position);
            if (key != null && key > 0)
                tileNotes.add(key);
        }
        // A tile with no playable notes stores nothing, so tapping it only silences the previous
        // tile.
        if (tileNotes.size() > 0) {
            model.playNotes(tileNotes);
            pendingNotes.put(tile.getSequencePosition(), tileNotes);
        }
    }

    public void flushPendingNotes() {
        ArrayList<Integer> clearSequenceNotes = new ArrayList<>();
        // A null or empty map is a no-op; otherwise all lists are merged so a single stopNotes
        // call ends them.
        if (pendingNotes != null && pendingNotes.size()>0) {
            for (ArrayList<Integer> noteKey : pendingNotes.values()) {
                for (Integer noteId : noteKey) {
                    clearSequenceNotes.add( noteId);
                }
            }
            if (clearSequenceNotes.size() > 0) {
                model.stopNotes(clearSequenceNotes);
            }
            pendingNotes.clear();
        }
    }
}
