/*
 * Routes taps on home screen items to activities by comparing the item's tag string against a
 * fixed set of names. Each match starts its activity through navigateTo with an empty Bundle. A
 * tag that matches nothing does nothing, and ViewMidiDeviceActivity is gated on the device's
 * Android version.
 */
package app.ui.listeners;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;
import app.dialogs.SnackbarHelper;
import app.instrument.ui.HomeItemAdapter;
import app.util.DrawableItem;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

public class HomeItemClickListener implements HomeItemAdapter.OnItemClickListener {

    /**
     * The home activity, used as the context for navigation, snackbars and string resources.
     */
    public final HomeActivity activity;

    @Override
    public void onItemClick(View view, DrawableItem item) {

        // item.tag must be non-null because equals is called on it; the comparisons are exact and
        // case-sensitive, so "pianoActivity" would fall through every branch.
        if (item.tag.equals("PianoActivity")) {
            navigateTo(PianoActivity.class, new Bundle());
        } else if(item.tag.equals("SongActivity")) {
            navigateTo(SongsActivity.class, new Bundle());
        } else if(item.tag.equals("ViewMidiDeviceActivity")) {

            // Build.VERSION_CODES.M is API level 23; older devices get an indefinite snackbar with
            // an OK action instead of the activity, so the message stays until dismissed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                navigateTo(ViewMidiDeviceActivity.class, new Bundle());
            } else {
                SnackbarHelper.showSnackbar(activity, activity.parentView,
                        activity.getResources().getString(R.string.device_sdk_version_too_old),
                        activity.getResources().getString(R.string.action_ok),
                        Snackbar.LENGTH_INDEFINITE);
            }
        } else if(item.tag.equals("ListMidiDeviceActivity")) {
            navigateTo(ListMidiDeviceActivity.class, new Bundle());
        }else if(item.tag.equals("ListMyRecordedMidiMusicActivity")) {
            navigateTo(ListMyRecordedMidiMusicActivity.class, new Bundle());
        } else if(item.tag.equals("ListMusicAssessmentActivity")) {
            navigateTo(ListMusicAssessmentActivity.class, new Bundle());

        } else if(item.tag.equals("ViewUploadMusicActivity")) {
            navigateTo(ViewMusicAssessmentActivity.class, new Bundle());
        }

    }

    /**
     * Starts the given activity with the given extras.
     * @param cls activity class
     * @param args extras
     */
    private void navigateTo(Class<?> cls, Bundle args) {
        ActivityNavigator.startActivity(activity, cls, args);
    }

    public HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }
}
