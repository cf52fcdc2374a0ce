package com.jalsanix.piano_tiles_and_learn.ui.learn;

import android.content.Context;

import app.midi.synth.MidiPlayer;
import app.music.tables.NoteTables;
import app.ui.touch.KeyViewManager;

/**
 * The learn page's keys: a key is highlighted (pressed look) when its note is played, and released (its note stopped,
 * its default look back) when the finger or the MIDI keyboard lets it go. Keys 1-52 are white, 53-104 black ("upper").
 * A key whose view is not bound (scrolled away) only has its note handled.
 */
public class LearnKeyboard extends KeyViewManager {

    /**
     * The MidiPlayer is handed to KeyViewManager and used here as pianoModel to stop notes.
     */
    public LearnKeyboard(MidiPlayer pianoModel) {
        super(pianoModel);
    }

    /**
     * Changes the key's look only when its view is bound; an unbound key is left alone.
     */
    public void highlightUpper(Context context, int key) {
        if (blackKeyViews.get(key) != null) {
            pressBlackKey(context, key);
        }
    }

    public void highlightLower(Context context, int key) {
        if (whiteKeyViews.get(key) != null) {
            pressWhiteKey(context, key);
        }
    }

    public void playUpper(Context context, int key) {
        // The note stops even when the view is not bound, so a key scrolled away while held does
        // not keep sounding.
        stopKeyNote(key);
        if (blackKeyViews.get(key) != null) {
            resetBlackKey(context, key);
        }
    }

    public void playLower(Context context, int key) {
        stopKeyNote(key);
        if (whiteKeyViews.get(key) != null) {
            resetWhiteKey(context, key);
        }
    }

    /**
     * A key missing from NoteTables.keyIndex, or mapped to zero or below, stops nothing.
     */
    private void stopKeyNote(int key) {
        Integer note = NoteTables.keyIndex.get(key);
        if (note != null && note > 0) {
            pianoModel.stopNote(note);
        }
    }
}
