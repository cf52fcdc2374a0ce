/*
 * Runnable that sends a note-off through the player for every note in a list, on the default
 * channel at the shared volume. Each note-off is also logged while recording is on.
 */
package app.midi.synth;

import java.util.ArrayList;

public class NoteOffBatchTask implements Runnable {
    public final ArrayList notes;
    public final MidiPlayer player;

    public NoteOffBatchTask(MidiPlayer player, ArrayList notes) {
        this.player = player;
        this.notes = notes;
    }

    @Override
    public void run() {
        for (Object obj : notes) {
            // The list is raw, so each element must be an Integer for this cast to unbox.
            int note = (int) obj;
            player.sendNoteOff(MidiPlayer.defaultInstrument, note, MidiPlayer.volume);
        }
    }
}
