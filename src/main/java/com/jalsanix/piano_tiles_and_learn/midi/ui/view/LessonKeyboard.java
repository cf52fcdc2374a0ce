package com.jalsanix.piano_tiles_and_learn.midi.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import app.midi.synth.MidiPlayer;
import app.music.tables.NoteTables;
import app.ui.touch.KeyViewManager;

import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard of a lesson: it highlights the keys of the note to play, sounds and shows the keys played
 * (white keys are 1-52, black keys 53-104) and keeps track of the keys still sounding.
 * One object serves the lesson screen as its keyHighlighter, noteHighlighter, noteSounds and noteTracker.
 */
public class LessonKeyboard extends KeyViewManager
{
    /**
     * May hold the same key twice. clearHighlights resets every entry and then empties the list.
     */
    public final List<Integer> highlightedKeys = new ArrayList<>();
    public final List<Integer> soundingKeys = new ArrayList<>();

    public LessonKeyboard(MidiPlayer pianoModel)
    {
        super(pianoModel);
    }

    public void highlightWhiteKey(Context context, int key)
    {
        highlightKey(context, whiteKeyViews.get(key), key);
    }

    public void highlightBlackKey(Context context, int key)
    {
        highlightKey(context, blackKeyViews.get(key), key);
    }

    private void highlightKey(Context context, View keyView, int key)
    {
        if (keyView != null)
        {
            keyView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.colorGreenCorrectTitle)));
        }
        // The key is kept even when no view is bound to it, so clearHighlights still visits it.
        highlightedKeys.add(key);
    }

    // the keys of the note are answered: back to their own colour
    public void clearHighlights()
    {
        for (Integer key : highlightedKeys)
        {
            // Keys above 52 are black keys and are looked up in the black key views.
            View keyView = key > 52 ? blackKeyViews.get(key) : whiteKeyViews.get(key);
            if (keyView != null)
            {
                keyView.setBackgroundTintList(null);
            }
        }
        highlightedKeys.clear();
    }

    // state 1: the note waits to be played
    public void highlight(ViewSyntaxia note, int state)
    {
        // Any state other than 1 leaves the note half transparent.
        note.setAlpha(state == 1 ? 1.0f : 0.5f);
    }

    public void playLower(Context context, int key)
    {
        if (whiteKeyViews.containsKey(key))
        {
            pressWhiteKey(context, key);
        }
        // The note sounds whether or not a view exists for the key.
        pianoModel.playNote(NoteTables.keyIndex.get(key));
    }

    public void playUpper(Context context, int key)
    {
        if (blackKeyViews.containsKey(key))
        {
            pressBlackKey(context, key);
        }
        pianoModel.playNote(NoteTables.keyIndex.get(key));
    }

    public void stopLower(Context context, int key)
    {
        if (whiteKeyViews.containsKey(key))
        {
            resetWhiteKey(context, key);
        }
        pianoModel.stopNote(NoteTables.keyIndex.get(key));
        // Integer.valueOf removes the key by value. A plain int would remove by index. Only one
        // occurrence goes per stop.
        soundingKeys.remove(Integer.valueOf(key));
    }

    public void stopUpper(Context context, int key)
    {
        if (blackKeyViews.containsKey(key))
        {
            resetBlackKey(context, key);
        }
        pianoModel.stopNote(NoteTables.keyIndex.get(key));
        soundingKeys.remove(Integer.valueOf(key));
    }

    public void track(int key)
    {
        // track may add a key twice. Each stop removes one occurrence.
        soundingKeys.add(key);
    }

    // stops every key still sounding, e.g. when the lesson is left
    public void releaseAll(Context context)
    {
        // Iterates a copy because stopUpper and stopLower remove from soundingKeys. Looping over
        // the list itself would throw ConcurrentModificationException.
        for (Integer key : new ArrayList<>(soundingKeys))
        {
            if (key > 52)
            {
                stopUpper(context, key);
            }
            else
            {
                stopLower(context, key);
            }
        }
    }
}
