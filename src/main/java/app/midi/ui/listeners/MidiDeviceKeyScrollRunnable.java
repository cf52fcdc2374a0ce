/*
 * Plays one key on the MIDI device screen and scrolls the keyboard if that key is off screen. It
 * keeps the main and top scroll views, the slider and the saved slider position in step. It then
 * highlights the key and plays its note. Finally it records the press as black or white.
 */
package app.midi.ui.listeners;

import app.prefs.AppPrefs;
import app.music.tables.NoteTables;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class MidiDeviceKeyScrollRunnable implements Runnable {

    public final ViewMidiDeviceActivity activity;
    public final int key;

    public MidiDeviceKeyScrollRunnable(final ViewMidiDeviceActivity activity, final int key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void run() {

        // Keys above 52 are shifted down by 52 to find their scroll position, so key 60 scrolls
        // like index 8.
        final int targetKey = key > 52 ? key - 52 : key;
        final int startIndex = activity.currentKeyIndex;
        final int endIndex = startIndex + activity.visibleKeyCount;
        // Both bounds are strict, so a key at the first visible index or at the end index still
        // counts as out of range.
        final boolean inRange = targetKey > startIndex && targetKey < endIndex;

        if (!inRange) {

            final int newTargetKey;

            // With currentKeyIndex 10 and visibleKeyCount 8 (end 18), key 10 moves the index to 8.
            // Key 20 moves it to 20 + 2 - 8 = 14, which leaves two keys of margin.
            if (targetKey <= activity.currentKeyIndex) {
                newTargetKey = targetKey - 2;
            } else if (targetKey >= endIndex) {
                newTargetKey = targetKey + 2 - activity.visibleKeyCount;
            } else {
                newTargetKey = activity.centerKey;
            }

            activity.currentKeyIndex = newTargetKey;
            // The pixel offset is the key index times keyWidth, and it is applied to both scroll
            // views so they stay aligned.
            final int targetPosToScrollTo = activity.currentKeyIndex * activity.keyWidth;

            activity.mainScrollView.scrollTo(targetPosToScrollTo, activity.mainScrollView.getScrollY());
            activity.topScrollView.scrollTo(targetPosToScrollTo, activity.topScrollView.getScrollY());

            // The slider uses twice the key index plus one, so index 14 sets progress 29, and the
            // same value is saved for next time.
            final int currentSliderPos = activity.currentKeyIndex * 2 + 1;
            activity.pianoSlider.setProgress(currentSliderPos);
            AppPrefs.putInt(activity.getApplicationContext(), "pianoScrollSliderPos", currentSliderPos);
        }

        // Highlight, note and press tracking use the original key, not the shifted one.
        activity.highlightKey(key);
        activity.midiNoteDispatcher.playNote(NoteTables.keyIndex.get(key));

        // Keys above 52 are treated as black keys and the rest as white.
        if (key > 52) {
            activity.keyPressTracker.pressBlackKey(activity.getApplicationContext(), key);
        } else {
            activity.keyPressTracker.pressWhiteKey(activity.getApplicationContext(), key);
        }
    }
}
