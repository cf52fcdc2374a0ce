/*
 * Runnable that sends a note-off for one note on the default channel, using the shared volume as
 * read at run time.
 */
package app.midi.synth;

public class DelayedNoteOffTask implements Runnable {

    public final MidiPlayer player;
    public final int note;

    public DelayedNoteOffTask(MidiPlayer player, int note) {
        this.player = player;
        this.note = note;
    }

    @Override
    public void run() {
        player.sendNoteOff(MidiPlayer.defaultInstrument, note, MidiPlayer.volume);
    }
}
