package app.ui.touch;

import app.midi.synth.MidiPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects pending notes and stops them together.
 */

public class PendingNoteSender {

    public Map<Integer, ArrayList<Integer>> pendingNotes;
    public MidiPlayer model;

    public PendingNoteSender(KeyViewManager keyViews) {
        pendingNotes = new HashMap<>();
        model = keyViews.pianoModel;
    }

    public void flushPendingNotes() {
        ArrayList<Integer> clearSequenceNotes = new ArrayList<>();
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
