/*
 * Subclass of the mididriver library's MidiDriver that adds nothing; MidiPlayer creates it,
 * initialises it and writes bytes to it.
 */
package app.midi.synth;

import org.billthefarmer.mididriver.MidiDriver;

public class SynthDriver extends MidiDriver {


    public SynthDriver() {
        super();

    }
}
