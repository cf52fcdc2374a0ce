/*
 * Turns touch events on the on-screen keyboard into note starts and stops on the shared
 * MidiPlayer, and into pressed or default key backgrounds through KeyViewManager. A point is first
 * looked up among the activeNotes rectangles, which drive the black-key state and views. When
 * nothing matches there, the point is shifted left by half a key width and looked up among the
 * pending-notes rectangles, which drive the white-key state. Each colour keeps one map for keys
 * pressed by a down event, one for keys reached by sliding during a move, and one that also marks
 * cancelled keys. Outcomes are published through static fields of SequenceTouchHandler.
 */
package app.ui.touch;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import app.midi.synth.MidiPlayer;
import app.music.tables.NoteTables;
import app.util.TouchState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler for touch events on Piano Keys
 * Stateful handling of multi-touch events, playing/stopping notes
 * and resetting key highlights.
 */

public class PianoTouchHandler {

    /**
     * White keys pressed by a down event, mapping key id to note index; resetAllWhiteKeys empties
     * it on a broad release.
     */
    public Map<Integer, Integer> whiteKeyDown = new HashMap<>();
    /**
     * Holds the same entries as whiteKeyDown while keys are pressed; after a cancel the key's
     * value becomes 77777, which the move case checks for.
     */
    public Map<Integer, Integer> whiteKeyTouches = new HashMap<>();
    /**
     * White keys reached by sliding during ACTION_MOVE, mapping key id to note index; each new
     * slide key first stops and removes the earlier ones.
     */
    public Map<Integer, Integer> whiteKeyHeld = new HashMap<>();
    /**
     * Black keys pressed by a down event, mapping key id to note index.
     */
    public Map<Integer, Integer> blackKeyHeld = new HashMap<>();
    /**
     * Mirrors blackKeyHeld for down presses and keeps the 77777 value after a cancel.
     */
    public Map<Integer, Integer> blackKeyTouches = new HashMap<>();
    /**
     * Black keys reached by sliding during ACTION_MOVE, mapping key id to note index.
     */
    public Map<Integer, Integer> blackKeyPointers = new HashMap<>();
    /**
     * Holds the x offsets recorded on down events (not pointer ids); a move at an x already
     * recorded is filtered out early.
     */
    public List<Integer> touchedPointers = new ArrayList<>();

    public KeyViewManager keyViews;
    public MidiPlayer pianoModel;

    /**
     * The x of the last touch that passed the early filter. Filtered moves leave it unchanged, so
     * slow drift is measured from the last processed point.
     */
    public int lastTouchX;

    public PianoTouchHandler(KeyViewManager keyViews) {
        this.keyViews = keyViews;
        this.pianoModel = keyViews.pianoModel;
    }

    /**
     * Returns true only when a move is filtered out before any lookup; every other path returns
     * false, including a hold on the same key.
     */
    public boolean handleTouch(Context context, MotionEvent event, int offsetX, int offsetY, int mark, int keyWidth, int panX) {
        int halfKeyWidth = keyWidth / 2;
        // && binds tighter than ||, so both arms require ACTION_MOVE. Example: keyWidth 80 gives a
        // tolerance of 40, so a move from x 100 to 130 is filtered and a move to 145 is not.
        // Filtering also clears both static flags.
        if (Math.abs(lastTouchX - offsetX) <= halfKeyWidth && event.getAction() == MotionEvent.ACTION_MOVE||
        event.getAction() == MotionEvent.ACTION_MOVE && touchedPointers.contains(offsetX)) { // do not awake listener if last key was touched
            // and finger is hovering over the same key on roster
            SequenceTouchHandler.touchActive = false;
            SequenceTouchHandler.touchReleased = false;
            return true;
        }
        // getAction is unmasked here, so a secondary finger's ACTION_POINTER_DOWN matches only
        // when its pointer index bits are zero; the switch below uses getActionMasked.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            touchedPointers.add(offsetX);
        }
        lastTouchX = offsetX;
        // The order of the lookups decides the branch: a hit in activeNotes takes the black-key
        // path, and the white-key lookup is skipped.
        TouchState key = keyViews.findKeyAt(event, offsetX, offsetY);

        if (key != null) {
            {
                // The key is queued and then polled straight away, so with nothing else queued the
                // polled entry is this key, carrying the event that findKeyAt just attached.
                keyViews.pendingEvents.offer(key);
                {
                    if (keyViews.pendingEvents != null && !keyViews.pendingEvents.isEmpty()) {
                        TouchState activePointer = keyViews.pendingEvents.poll();
                        MotionEvent ev = activePointer.event;
                        // Masking strips the pointer index, so pointer down and pointer up match
                        // for any finger.
                        int action = ev.getActionMasked();
                        int pointerId = activePointer.pointerId;
                        // The key id becomes a note index through NoteTables.keyIndex; unboxing to
                        // int requires a mapping for every registered id.
                        int keyIndex = NoteTables.keyIndex.get(pointerId);
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_POINTER_DOWN:
                                // A repeated down on a key that is still recorded resets it first.
                                // The clear wipes every blackKeyTouches entry, including the 77777
                                // values of other keys.
                                if (blackKeyTouches.containsKey(pointerId)) {
                                    blackKeyTouches.clear();
                                    blackKeyHeld.remove(pointerId);
                                    keyViews.resetBlackKey(context, pointerId);
                                }
                                // Press sequence: highlight the key, publish it as last pressed
                                // and active, start the note, then record it in both maps so the
                                // up and move cases can find it.
                                keyViews.pressBlackKey(context, pointerId);
                                SequenceTouchHandler.lastPressedKey = pointerId;
                                SequenceTouchHandler.touchActive = true;
                                pianoModel.playNote(keyIndex);
                                blackKeyHeld.put(pointerId, keyIndex);
                                blackKeyTouches.put(pointerId, keyIndex);
                                break;

                            case MotionEvent.ACTION_POINTER_UP:
                            case MotionEvent.ACTION_UP:
                                // A key pressed by a down event is released alone with a delayed
                                // stop. Any other up stops every slide key of both colours and
                                // resets all key views.
                                if (blackKeyHeld.containsKey(pointerId)) {
                                    SequenceTouchHandler.releasedKeys.add(pointerId);
                                    pianoModel.stopNoteDelayed(blackKeyHeld.get(pointerId));
                                    keyViews.resetBlackKey(context, pointerId);
                                    blackKeyHeld.remove(pointerId);
                                    blackKeyTouches.remove(pointerId);
                                } else {
                                    // Each slide key removed here is also reported by id in the
                                    // shared releasedKeys list.
                                    for (Integer activeKey : blackKeyPointers.keySet()) {
                                        pianoModel.stopNoteDelayed(blackKeyPointers.get(activeKey));
                                        blackKeyPointers.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    // These reset calls only reset views and empty blackKeyHeld
                                    // and whiteKeyDown; the notes stopped in this branch are the
                                    // ones in blackKeyPointers and whiteKeyHeld.
                                    keyViews.resetAllBlackKeys(context, blackKeyHeld);
                                    for (Integer activeKey : whiteKeyHeld.keySet()) {
                                        pianoModel.stopNoteDelayed(whiteKeyHeld.get(activeKey));
                                        whiteKeyHeld.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    keyViews.resetAllWhiteKeys(context, whiteKeyDown);
                                }
                                // Every up clears the recorded down positions, so the early filter
                                // stops blocking moves at those x values.
                                touchedPointers.clear();
                                SequenceTouchHandler.touchReleased = true;
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                // A cancel on a key this handler pressed stops that key and swaps
                                // its entry for 77777; a cancel on any other key stops everything,
                                // as the up case does.
                                if (blackKeyTouches.containsKey(pointerId)) {
                                    if (blackKeyHeld.containsKey(pointerId)) {
                                        SequenceTouchHandler.releasedKeys.add(pointerId);
                                        pianoModel.stopNoteDelayed(
                                                blackKeyHeld.get(pointerId));
                                        blackKeyHeld.remove(pointerId);
                                        blackKeyTouches.remove(pointerId);
                                        // The 77777 value keeps the key in blackKeyTouches. A
                                        // later move on it returns early unless a slide key is
                                        // active, in which case the move removes the value and
                                        // carries on.
                                        blackKeyTouches.put(pointerId, 77777);
                                    }
                                    keyViews.resetBlackKey(context, pointerId);
                                    touchedPointers.clear();
                                    SequenceTouchHandler.touchReleased = true;
                                } else {
                                    for (Integer activeKey : blackKeyPointers.keySet()) {
                                        pianoModel.stopNoteDelayed(
                                                blackKeyPointers.get(activeKey));
                                        blackKeyPointers.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    keyViews.resetAllBlackKeys(context, blackKeyHeld);
                                    for (Integer activeKey : whiteKeyHeld.keySet()) {
                                        pianoModel.stopNoteDelayed(
                                                whiteKeyHeld.get(activeKey));
                                        whiteKeyHeld.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    keyViews.resetAllWhiteKeys(context, whiteKeyDown);
                                    touchedPointers.clear();
                                    SequenceTouchHandler.touchReleased = true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Example: after a cancel on key 60 with one slide key active, a
                                // move on 60 removes the value and continues. With no slide key,
                                // or with 60 still down-pressed, containsKey is true and the move
                                // returns false.
                                if (blackKeyPointers.size() > 0 && blackKeyTouches.get(pointerId) != null && blackKeyTouches.get(pointerId) == 77777) {
                                    blackKeyTouches.remove(pointerId);
                                } else if (blackKeyTouches.containsKey(pointerId)) {
                                    return false;
                                }
                                // Every finger in the event is checked, not only the one that hit
                                // the queued key.
                                int pointerCount = ev.getPointerCount();
                                for (int i = 0; i < pointerCount; i++) {
                                    int my = ev.getPointerId(i);
                                    int mx = (int) Math.max(ev.getX(i), 0);
                                    int imy = (int) Math.max(ev.getY(i), 0);
                                    // From Android Q, getRawX and getRawY give screen coordinates
                                    // instead of view-relative ones; both are clamped at 0.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        mx = (int) Math.max(ev.getRawX(i), 0);
                                        imy = (int) Math.max(ev.getRawY(i), 0);
                                    }
                                    // The half-width terms cancel, so the probe x is the pointer x
                                    // plus panX; for example, x 300 with panX 120 probes 420.
                                    mx = mx + panX + (halfKeyWidth) - halfKeyWidth;
                                    // The probe goes back to activeNotes, whose rectangles already
                                    // carry the half-width shift.
                                    TouchState newKey = keyViews.findKeyAt(ev, mx, imy);
                                    if (newKey != null) {
                                        int kid = newKey.pointerId;
                                        // Sliding onto a new key stops and un-highlights the
                                        // previous slide keys before the new key sounds, so a
                                        // glide plays one slide note at a time.
                                        if (!blackKeyPointers.containsKey(kid)) {
                                            for (Integer activeKey : blackKeyPointers.keySet()) {
                                                pianoModel.stopNoteDelayed(blackKeyPointers.get(activeKey));
                                                blackKeyPointers.remove(activeKey);
                                                keyViews.resetBlackKey(context, activeKey);
                                            }
                                            keyViews.pressBlackKey(context, kid);
                                            // lastPressedKey receives the queued key's id, not
                                            // kid, the key the finger slid onto.
                                            SequenceTouchHandler.lastPressedKey = pointerId;
                                            SequenceTouchHandler.touchActive = true;
                                            int kIndex = NoteTables.keyIndex.get(kid);
                                            pianoModel.playNote(kIndex);
                                            blackKeyPointers.put(kid, kIndex);
                                        } else { // touch hold on same key
                                            // The finger is still on a slide key that is already
                                            // sounding, so processing stops without retriggering.
                                            return false;
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        } else {
            // The fallback lookup shifts x left by half a key width before testing the unshifted
            // pending-notes rectangles; with keyWidth 80, offsetX 140 probes 100.
            key = keyViews.findKeyAtFromMap(event, offsetX - (halfKeyWidth), offsetY);
            if (key != null) {
                keyViews.pendingEvents.offer(key);
                {
                    if (keyViews.pendingEvents != null && !keyViews.pendingEvents.isEmpty()) {
                        TouchState activePointer = keyViews.pendingEvents.poll();
                        MotionEvent ev = activePointer.event;
                        int action = ev.getActionMasked();
                        int pointerId = activePointer.pointerId;
                        int keyIndex = NoteTables.keyIndex.get(pointerId);
                        // The same state machine as the black branch, except that down presses go
                        // to whiteKeyDown and whiteKeyTouches and slide keys go to whiteKeyHeld.
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_POINTER_DOWN:
                                if (whiteKeyTouches.containsKey(pointerId)) {
                                    whiteKeyTouches.clear();
                                    whiteKeyDown.remove(pointerId);
                                    keyViews.resetWhiteKey(context, pointerId);
                                }
                                keyViews.pressWhiteKey(context, pointerId);
                                SequenceTouchHandler.lastPressedKey = pointerId;
                                SequenceTouchHandler.touchActive = true;
                                pianoModel.playNote(keyIndex);
                                whiteKeyDown.put(pointerId, keyIndex);
                                whiteKeyTouches.put(pointerId, keyIndex);
                                break;

                            case MotionEvent.ACTION_POINTER_UP:
                            case MotionEvent.ACTION_UP:
                                // Releasing a down-pressed white key stops only its note; any
                                // other up stops all slide keys of both colours and resets every
                                // key view.
                                if (whiteKeyDown.containsKey(pointerId)) {
                                    SequenceTouchHandler.releasedKeys.add(pointerId);
                                    pianoModel.stopNoteDelayed(whiteKeyDown.get(pointerId));
                                    keyViews.resetWhiteKey(context, pointerId);
                                    whiteKeyDown.remove(pointerId);
                                    whiteKeyTouches.remove(pointerId);
                                } else {
                                    for (Integer activeKey : whiteKeyHeld.keySet()) {
                                        pianoModel.stopNoteDelayed(whiteKeyHeld.get(activeKey));
                                        whiteKeyHeld.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    keyViews.resetAllWhiteKeys(context, whiteKeyDown);
                                    for (Integer activeKey : blackKeyPointers.keySet()) {
                                        pianoModel.stopNoteDelayed(blackKeyPointers.get(activeKey));
                                        blackKeyPointers.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    keyViews.resetAllBlackKeys(context, blackKeyHeld);
                                }
                                touchedPointers.clear();
                                SequenceTouchHandler.touchReleased = true;
                                break;
                            // Cancel mirrors the black case: a known key gets 77777 in
                            // whiteKeyTouches, and any other key resets everything.
                            case MotionEvent.ACTION_CANCEL:
                                if (whiteKeyTouches.containsKey(pointerId)) {
                                    if (whiteKeyDown.containsKey(pointerId)) {
                                        SequenceTouchHandler.releasedKeys.add(pointerId);
                                        pianoModel.stopNoteDelayed(
                                                whiteKeyDown.get(pointerId));
                                        whiteKeyDown.remove(pointerId);
                                        whiteKeyTouches.remove(pointerId);
                                        whiteKeyTouches.put(pointerId, 77777);
                                    }
                                    keyViews.resetWhiteKey(context, pointerId);
                                    touchedPointers.clear();
                                    SequenceTouchHandler.touchReleased = true;
                                } else {
                                    for (Integer activeKey : whiteKeyHeld.keySet()) {
                                        pianoModel.stopNoteDelayed(
                                                whiteKeyHeld.get(activeKey));
                                        whiteKeyHeld.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    keyViews.resetAllWhiteKeys(context, whiteKeyDown);
                                    for (Integer activeKey : blackKeyPointers.keySet()) {
                                        pianoModel.stopNoteDelayed(
                                                blackKeyPointers.get(activeKey));
                                        blackKeyPointers.remove(activeKey);
                                        SequenceTouchHandler.releasedKeys.add(activeKey);
                                    }
                                    keyViews.resetAllBlackKeys(context, blackKeyHeld);
                                    touchedPointers.clear();
                                    SequenceTouchHandler.touchReleased = true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Here the 77777 value is removed only while a white slide key is
                                // held; otherwise a key still in whiteKeyTouches ends the move
                                // with false.
                                if (whiteKeyHeld.size() > 0 && whiteKeyTouches.get(pointerId) != null && whiteKeyTouches.get(pointerId) == 77777) {
                                    whiteKeyTouches.remove(pointerId);
                                } else if (whiteKeyTouches.containsKey(pointerId)) {
                                    return false;
                                }
                                int pointerCount = ev.getPointerCount();
                                for (int i = 0; i < pointerCount; i++) {
                                    int my = ev.getPointerId(i);
                                    int mx = (int) Math.max(ev.getX(i), 0);
                                    int imy = (int) Math.max(ev.getY(i), 0);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        mx = (int) Math.max(ev.getRawX(i), 0);
                                        imy = (int) Math.max(ev.getRawY(i), 0);
                                    }
                                    mx = mx + panX + (halfKeyWidth) - halfKeyWidth;
                                    // The white slide lookup tests the probe x without the
                                    // half-width left shift that the entry lookup applied.
                                    TouchState newKey = keyViews.findKeyAtFromMap(ev, mx, imy);
                                    if (newKey != null) {
                                        int kid = newKey.pointerId;
                                        // Moving onto a white key that is not already sliding
                                        // stops and resets the held slide keys, then presses the
                                        // new key, plays it and records it in whiteKeyHeld.
                                        if (!whiteKeyHeld.containsKey(kid)) {
                                            for (Integer activeKey : whiteKeyHeld.keySet()) {
                                                pianoModel.stopNoteDelayed(whiteKeyHeld.get(activeKey));
                                                whiteKeyHeld.remove(activeKey);
                                                keyViews.resetWhiteKey(context, activeKey);
                                            }
                                            keyViews.pressWhiteKey(context, kid);
                                            SequenceTouchHandler.lastPressedKey = pointerId;
                                            SequenceTouchHandler.touchActive = true;
                                            int kIndex = NoteTables.keyIndex.get(kid);
                                            pianoModel.playNote(kIndex);
                                            whiteKeyHeld.put(kid, kIndex);
                                        } else { // touch hold on same key
                                            return false;
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        }
        // Reached for every processed event, including events with no key under the finger.
        return false;
    }
}
