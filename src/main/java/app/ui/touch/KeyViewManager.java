/*
 * Keeps static maps from position to key, beat and tile views, and builds touch rectangles for
 * on-screen keys that the touch handlers look up by coordinate. registerKeyRects fills the
 * player's activeNotes with rectangles shifted right by half a key width and ids of child index
 * plus 53. registerKeyRectsNoOffset fills the player's getPendingNotes map with unshifted
 * rectangles and ids of child index plus 1. findKeyAt and findKeyAtFromMap search those two maps,
 * so lookups find nothing until registration has run. The remaining methods swap key and beat
 * backgrounds, reading views from the static maps, which the code here never fills.
 */
package app.ui.touch;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.dialogs.BlackKeyIds;
import app.midi.synth.MidiPlayer;
import app.util.TouchState;

import com.jalsanix.base_library.view.RecyclerViewSyntaxia;
import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class KeyViewManager {

    // Key and beat views by position
    public static Map<Integer, CoordinatorLayout> whiteKeyViews = new HashMap<>();
    public static Map<Integer, CoordinatorLayout> blackKeyViews = new HashMap<>();
    public static Map<Integer, CoordinatorLayout> whiteKeyPressedViews = new HashMap<>();
    public static Map<Integer, CoordinatorLayout> blackKeyPressedViews = new HashMap<>();
    public static Map<Integer, ViewSyntaxia> sequenceViews = new HashMap<>();
    public static Map<Integer, ViewSyntaxia> handViews = new HashMap<>();
    public static Map<Integer, RelativeLayout> staveBeatViews = new HashMap<>();

    //Inject Audio Engine
    public MidiPlayer pianoModel;

    // Pending touch events
    public Queue<TouchState> pendingEvents;

    public KeyViewManager(MidiPlayer pianoModel) {
        this.pianoModel = pianoModel;
        // ConcurrentLinkedDeque is a thread-safe FIFO: offer adds at the tail and poll takes from
        // the head.
        pendingEvents = new ConcurrentLinkedDeque<>();
    }

   /**
    * Only CoordinatorLayout children get a rectangle, and ids follow the child index, so a skipped
    * child leaves a gap in the ids. Example: with keyWidth 80, child 0 spanning x 0 to 80 gets the
    * rect from x 40 to 120 and id 53. activeNotes is created lazily, so the player may start with
    * a null map.
    */
   public void registerKeyRects(int keyWidth, RecyclerViewSyntaxia recyclerView, int keyTop, int keyBottom) {
        int halfKeyWidth = keyWidth / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View v = recyclerView.getChildAt(i);
            if (v instanceof CoordinatorLayout) {
                Rect b = new Rect(v.getLeft() + halfKeyWidth, keyTop,
                        v.getRight() + halfKeyWidth, keyBottom);
                TouchState key = new TouchState();
                key.bounds = b;
                key.view = v;
                key.pointerId = (i + 1) + 52;
                if (pianoModel.activeNotes == null) {
                    pianoModel.activeNotes = new HashMap<>();
                }
                pianoModel.activeNotes.put(key.pointerId, key);
            }
        }
    }

    /**
     * Same scan but without the half-width shift, with ids i + 1, stored in getPendingNotes: child
     * 0 spanning x 0 to 80 gets the rect from 0 to 80 and id 1.
     */
    public void registerKeyRectsNoOffset(RecyclerViewSyntaxia recyclerView, int keyTop, int keyBottom) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View v = recyclerView.getChildAt(i);
            if (v instanceof CoordinatorLayout) {
                Rect b = new Rect(v.getLeft(), keyTop, v.getRight(), keyBottom);
                TouchState key = new TouchState();
                key.bounds = b;
                key.view = v;
                key.pointerId = i + 1;
                pianoModel.getPendingNotes().put(key.pointerId, key);
            }
        }
    }

    /**
     * Returns the first activeNotes entry, in HashMap iteration order, whose rectangle contains
     * the point and whose id is not in BlackKeyIds.ids, after attaching the event to it; returns
     * null if none matches. Rect.contains excludes the right and bottom edges.
     */
    public TouchState findKeyAt(MotionEvent event, int offsetX, int offsetY) {
        if (pianoModel.activeNotes == null) {
            pianoModel.activeNotes = new HashMap<>();
        }
        for (TouchState touchState : pianoModel.activeNotes.values()) {
            if (touchState.bounds.contains(offsetX, offsetY) && !BlackKeyIds.ids
                    .contains(touchState.pointerId)) {
                touchState.event = event;
                event.getAction();
                return touchState;
            }
        }
        return null;
    }

    /**
     * Same search over getPendingNotes with no id filter. The stored TouchState is reused, so the
     * attached event replaces the previous one.
     */
    public TouchState findKeyAtFromMap(MotionEvent event, int lastTouchX, int lastTouchY) {
        for (Integer key : pianoModel.getPendingNotes().keySet()) {
            TouchState touchState = pianoModel.getPendingNotes().get(key);
            if (touchState.bounds.contains(lastTouchX, lastTouchY)) {
                touchState.event = event;
                event.getAction();
                return touchState;
            }
        }
        return null;
    }

    public void resetBlackKey(Context context, int key) {
        // The background changes only on API 25 and above; on older devices the call does nothing.
        // The key must be present in blackKeyViews.
        if (Build.VERSION.SDK_INT>=25) {
            blackKeyViews.get(key).setBackground(context.getDrawable(R.drawable.piano_key_black_default));
        }
    }

    public void resetWhiteKey(Context context, int key) {
        // Same API-level rule as the black key; the key must be present in whiteKeyViews.
        if (Build.VERSION.SDK_INT>=25) {
            whiteKeyViews.get(key).setBackground(context.getDrawable(R.drawable.piano_key_white_default));
        }
    }

    public void pressBlackKey(Context context, int key) {
        if (Build.VERSION.SDK_INT>=25) {
            blackKeyViews.get(key).setBackground(context.getDrawable(R.drawable.piano_key_black_pressed));
        }
    }

    public void pressWhiteKey(Context context, int key) {
        if (Build.VERSION.SDK_INT>=25) {
            whiteKeyViews.get(key).setBackground(context.getDrawable(R.drawable.piano_key_white_pressed));
        }
    }

    /**
     * Unlike the key methods, beats missing from staveBeatViews are ignored and no API level is
     * checked.
     */
    public void highlightBeat(Context context, int beat) {
        if (staveBeatViews.get(beat) != null) {
            staveBeatViews.get(beat).setBackground(context.getDrawable(R.drawable.border_highlight_stave_beat));
        }
    }

    /**
     * A null background removes the highlight drawable.
     */
    public void clearBeatHighlight(int beat) {
        if (staveBeatViews.get(beat) != null) {
            staveBeatViews.get(beat).setBackground(null);
        }
    }

    /**
     * Resets every registered black key view, not only the keys in the state map, and then empties
     * the caller's map so state and views agree.
     */
    public void resetAllBlackKeys(Context context, Map<Integer, Integer> blackKeyState) {
        for (Integer key : blackKeyViews.keySet()) {
            resetBlackKey(context, key);
        }
        blackKeyState.clear();
    }

    /**
     * Same as the black version, over whiteKeyViews and the caller's white state map.
     */
    public void resetAllWhiteKeys(Context context, Map<Integer, Integer> whiteKeyState) {
        for (Integer key : whiteKeyViews.keySet()) {
            resetWhiteKey(context, key);
        }
        whiteKeyState.clear();
    }
}
