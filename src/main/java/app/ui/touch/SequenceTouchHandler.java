/*
 * Extends the keyboard touch handler with playback of sequence tiles. Its static flags,
 * last-pressed key and released-keys list are written by the parent's touch code and are shared by
 * every instance. Hand-1 notes of a tile are played and kept in sequenceHighlights until
 * clearSequenceHighlights stops them, while hand-2 notes get a scheduled NoteOffBatchTask.
 * pianoModel2 is the same player object as the inherited pianoModel.
 */
package app.ui.touch;

import app.midi.synth.MidiPlayer;
import app.midi.synth.NoteOffBatchTask;
import app.music.tables.NoteTables;

import com.jalsanix.base_library.view.ViewSyntaxia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler for touch events on Piano Keys
 * Stateful handling of multi-touch events, playing/stopping notes
 * and resetting key highlights.
 */

public class SequenceTouchHandler extends PianoTouchHandler {

    public static int lastPressedKey;

    /**
     * Notes that are still sounding, keyed by sequence position for tiles or by note index for
     * playNoteAt; only clearSequenceHighlights stops them.
     */
    public Map<Integer, ArrayList<Integer>> sequenceHighlights;

    public MidiPlayer pianoModel2;

    public SequenceTouchHandler(KeyViewManager keyViews) {
        super(keyViews);
        sequenceHighlights = new HashMap<>();
        pianoModel2 = keyViews.pianoModel;
    }

    public static boolean touchActive;
    public static boolean touchReleased;
    public static List<Integer> releasedKeys = new ArrayList<>();

    /**
     * Returns the tile's sequence position, or 0 for a null tile. Hand-1 notes stay stored under
     * that position, while hand-2 notes stop themselves.
     */
    public int processSequenceNote(ViewSyntaxia viewSequence, int rightHand) {
        ArrayList<Integer> handleLeft = new ArrayList<>();
        ArrayList<Integer> handleRight = new ArrayList<>();
        int viewIndex = 0;
        if (viewSequence != null) {
            viewIndex = viewSequence.getSequencePosition();
            if (viewSequence.getHand_1_Positions() != null &&
                    !viewSequence.getHand_1_Positions().isEmpty()) {
                // Earlier stored notes are stopped before the new hand-1 notes only when rightHand
                // is 2; with any other value they keep sounding.
                if (rightHand == 2) {
                    // clear previous note sent to stop overlapping
                    clearSequenceHighlights();
                }
                for (Integer k : viewSequence.getHand_1_Positions()) {
                    handleLeft.add(NoteTables.keyIndex.get(k));
                }
                if (handleLeft.size() > 0) {
                    pianoModel2.playNotes(handleLeft);
                    sequenceHighlights.put(viewIndex, handleLeft);
                }
            }
            if (viewSequence.getHand_2_Positions() != null &&
                    !viewSequence.getHand_2_Positions().isEmpty()) {
                for (Integer k : viewSequence.getHand_2_Positions()) {
                    handleRight.add(NoteTables.keyIndex.get(k));
                }
                if (handleRight.size() > 0) {
                    pianoModel2.playNotes(handleRight);
                    // NoteOffBatchTask is posted on the player's handler, delayed by the tile's
                    // hand-2 note length.
                    pianoModel2.handler.postDelayed(new NoteOffBatchTask(pianoModel2, handleRight),
                            (long) viewSequence.getHand_2_NoteLength());
                }
            }

        }
        return viewIndex;
    }

    public void playNoteAt(int mark) {
        // Unlike processSequenceNote, this entry is keyed by the note index itself, so
        // clearSequenceHighlights stops it together with the tile notes.
        final int k = NoteTables.keyIndex.get(mark);
        sequenceHighlights.put(k, new ArrayList<Integer>() {
            {
                add(k);
            }
        });
        pianoModel2.playNote(k);
    }

    /**
     * All stored notes are stopped in one stopNotes call and then the map is emptied; an empty map
     * sends nothing.
     */
    public void clearSequenceHighlights() {
        ArrayList<Integer> clearSequenceNotes = new ArrayList<>();
        if (sequenceHighlights != null && sequenceHighlights.size()>0) {
            for (ArrayList<Integer> noteKey : sequenceHighlights.values()) {
                for (Integer noteId : noteKey) {
                    clearSequenceNotes.add( noteId);
                }
            }
            if (clearSequenceNotes.size() > 0) {
                pianoModel2.stopNotes(clearSequenceNotes);
            }
            sequenceHighlights.clear();
        }
    }
}
