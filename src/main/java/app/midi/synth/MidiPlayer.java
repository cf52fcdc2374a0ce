/*
 * Turns note, program and volume requests into raw MIDI bytes written to a SynthDriver. While its
 * SheetMusicStore is recording, it also logs each note-on and note-off with the milliseconds since
 * the previous one. openDriver must run before anything sounds, because write drops messages while
 * driver is null or muted is set. Two reused byte buffers carry every message, so each message
 * must be written before the next is built.
 */
package app.midi.synth;

import app.prefs.AppPrefs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.midi.model.SheetMusicStore;
import app.midi.receiver.MidiPortReceiver;
import app.music.tables.NoteTables;
import app.util.TouchState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MidiPlayer {
    /**
     * Static and shared by all players. setVolume updates it, and note calls pass it as velocity.
     */
    public static int volume = 64;
    /**
     * Used as the channel for notes and program changes.
     */
    public static final int defaultInstrument = NoteTables.previousKey.get(1);
    public boolean muted;
    public SynthDriver driver;
    public MidiPortReceiver sharedStore;



    public Context context;
    public SheetMusicStore recorder;

    public Map<Integer, TouchState> activeNotes;
    public Map<Integer, TouchState> pendingNotes;
    public Handler handler;




    /**
     * Reused buffers: program changes and sendShortMessage fill the two-byte one, while note and
     * control messages fill the three-byte one.
     */
    public byte[] shortMessage = new byte[2];
    public byte[] longMessage = new byte[3];

    public MidiPlayer() {
        // The Handler is bound to the constructing thread's looper, so delayed note-offs run on
        // that thread.
        this.handler = new Handler(Looper.myLooper());
        this.recorder = new SheetMusicStore();

    }

    public void shutdown() {
        if (driver != null)
        {
            driver.shutdown();
            driver = null;
        }
        // The shared receiver is closed only on API 23 and up, where the android.media.midi
        // classes exist.
        if (Build.VERSION.SDK_INT >= 23) {
            if (sharedStore != null)
                sharedStore.close();
        }
    }

    public SynthDriver openDriver(Activity activity) {
        context = activity.getApplicationContext();

        int instrument =
                AppPrefs.getInt(context, "currInstr", 0); // Get saved instrument.

        // shutdown leaves driver null, so the check below always creates and initialises a new
        // driver.
        this.shutdown();

        if (this.driver == null) {
            driver = new SynthDriver();
            driver.init();
        }
        this.driver = driver;

        // Apply the saved instrument
        programChange(defaultInstrument, instrument);
        return driver;
    }

    public Map<Integer, TouchState> getPendingNotes() {
        if (pendingNotes == null)
            pendingNotes = new HashMap<>();

        return pendingNotes;
    }

    public final void sendNoteOff(int channel, int note, int volume) {
        // The status byte is 0x80 plus the channel, and the note is shifted up by 20, so note 40
        // goes out as key 60.
        this.sendMessage(0x80 + channel, note + 20, volume);
        // Noteoff e1=off e2=note e3=velocity
        // Note-off events are only saved while recording is active
        if (this.recorder.isRecording) {
            // The gap is measured from the previous note-off. The record stores 128 (0x80) with
            // the unshifted note and the gap cast to int milliseconds.
            this.recorder.noteGap = System.currentTimeMillis() - this.recorder.lastNoteOffTime;
            this.recorder.lastNoteOffTime = (System.currentTimeMillis());
            this.recorder.addRecord(128, note, (int) this.recorder.noteGap);
        }

    }

    public final int sendNoteOn(int channel, int note, int volume) {
        this.sendMessage(0x90 + channel, note + 20, volume);
        // If session is active
        if (this.recorder.isRecording) {
            // If recording was paused
            if (this.recorder.isPaused) {
                // Shift the ticks by the length of the pause
                long pauseSpan =
                        (System.currentTimeMillis() - this.recorder.pausedAt) / 10;
                // Moving both last-note times forward by the pause length keeps that length out of
                // the next gap; for example, a 3000 ms pause adds nothing to the measured gap.
                this.recorder.pauseSpan = (System.currentTimeMillis() - this.recorder.pausedAt);
                this.recorder.lastNoteOnTime += this.recorder.pauseSpan;
                this.recorder.lastNoteOffTime += this.recorder.pauseSpan;
                this.recorder.pausedAt = 0;

                this.recorder.isPaused = false;
            }
            // If timer is not on, set the tick of last note-off
            if (!this.recorder.isTiming) {
                // On the first note after a reset, noteGap keeps its previous value, which
                // resetState and discardRecording set to 0.
                this.recorder.isTiming = true;
                this.recorder.lastNoteOnTime = (System.currentTimeMillis());
                this.recorder.lastNoteOffTime = (System.currentTimeMillis());
            } else {
                // Set time span between notes played

                this.recorder.noteGap = System.currentTimeMillis() - this.recorder.lastNoteOnTime;
            }
            // Set tick of last note-on
            this.recorder.lastNoteOnTime = System.currentTimeMillis();
            // Add note to record list
            this.recorder.addRecord(144, note, (int) this.recorder.noteGap);
        }
        // The note is returned as passed in, without the shift of 20.
        return note;
    }

    public void stopNoteDelayed(int note) {
        // After 300 ms the note is released on the handler's thread through DelayedNoteOffTask.
        handler.postDelayed(new DelayedNoteOffTask(this, note), 300);
    }

    public void stopNotes(ArrayList<Integer> notes) {
        for (Object obj : notes) {
            int note = (int) obj;
            sendNoteOff(defaultInstrument, note, volume);
        }
    }

    public void stopNote(int note) {
        sendNoteOff(defaultInstrument, note, volume);
    }

    public void programChange(int channel, int instrument) {
        // Values outside 0..127 are dropped without sending, since a MIDI data byte holds 7 bits.
        if (instrument >= 0 && instrument <= 127) {
            shortMessage[0] = (byte) (0xC0 + channel);
            shortMessage[1] = (byte) instrument;
            write(shortMessage);
        }
    }

    public final void sendMessage(int e1, int e2, int e3) {
        longMessage[0] = (byte) e1;
        longMessage[1] = (byte) e2;
        longMessage[2] = (byte) e3;
        write(longMessage);
    }

    public void sendShortMessage(byte e1, byte e2) {
        shortMessage[0] = e1;
        shortMessage[1] = e2;
        write(shortMessage);
    }

    /**
     * Updates the shared velocity and sends controller 7. Because the status byte is plain 0xB0,
     * this goes to channel 0, not the defaultInstrument channel that notes use.
     */
    public void setVolume(int volume) {
        MidiPlayer.volume = volume;
        longMessage[0] = (byte)0xB0; // 0xB0 == Control Change
        longMessage[1] = 7; // byte 7 == Volume
        longMessage[2] = (byte)volume;
        write(longMessage);
    }

    public final void write(byte[] e2) {
        // Every message passes through here, so muted silences notes, program changes and volume
        // alike. Note logging in sendNoteOn and sendNoteOff still happens while muted.
        if (this.driver != null && !muted) {
            this.driver.write(e2);
        }
    }

    public int playNote(int note) {
        return sendNoteOn(defaultInstrument, note, volume);

    }

    public int playNotes(ArrayList<Integer> notes) {
        for (Object obj : notes) {
            int note = (int) obj;
            sendNoteOn(defaultInstrument, note, volume);
        }
        // Returns the first note. An empty list sends nothing and then throws
        // IndexOutOfBoundsException here.
        return notes.get(0);
    }
}
