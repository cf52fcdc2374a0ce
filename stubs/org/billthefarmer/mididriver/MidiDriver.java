package org.billthefarmer.mididriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the MidiDriver synthesizer (org.billthefarmer.mididriver, not served by the registries). It loads
 * no native library and makes no sound: between {@link #init()} and {@link #shutdown()} it keeps a copy of every
 * MIDI message written to it in {@link #written}, which a test can read and {@link #reset()} clears.
 */
public class MidiDriver {

    /** Every MIDI message written to any running driver, oldest first. */
    public static final List<byte[]> written = new CopyOnWriteArrayList<>();

    private volatile boolean running;

    public MidiDriver() {
    }

    /** Forgets the messages written so far. */
    public static void reset() {
        written.clear();
    }

    /** Starts the synthesizer; true once it runs. */
    public boolean init() {
        running = true;
        return true;
    }

    /** Plays one MIDI message: kept in {@link #written}; false (nothing kept) when the driver is not running. */
    public boolean write(byte[] message) {
        if (!running || message == null) {
            return false;
        }
        written.add(message.clone());
        return true;
    }

    /** Stops the synthesizer. */
    public boolean shutdown() {
        running = false;
        return true;
    }
}
