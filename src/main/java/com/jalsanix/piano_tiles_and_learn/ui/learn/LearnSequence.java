package com.jalsanix.piano_tiles_and_learn.ui.learn;

import app.ui.touch.KeyViewManager;
import app.ui.touch.SequenceTouchHandler;

/**
 * Sounds the notes of the learn page's steps in watch mode (processSequenceNote) and stops them all at the end.
 */
public class LearnSequence extends SequenceTouchHandler {

    public LearnSequence(KeyViewManager keyViews) {
        super(keyViews);
    }

    /**
     * Only clears the sequence highlights; call it when a watch-mode run ends.
     */
    public void reset() {
        clearSequenceHighlights();
    }
}
