/*
 * Runnable that hides the activity's loadingFrame by setting it to GONE; because it touches a
 * view, it must run on the UI thread.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DeviceHideRunnable implements Runnable {
    public final ViewMidiDeviceActivity activity;

    public DeviceHideRunnable(ViewMidiDeviceActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.loadingFrame.setVisibility(View.GONE);
    }
}
