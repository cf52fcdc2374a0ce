/*
 * Click handler that closes its dialog, marks the supplied bundle with the page to return to, and
 * opens InstrumentsActivity through ActivityNavigator with that bundle.
 */
package app.piano.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class OpenInstrumentsListener implements View.OnClickListener {
    private final PianoActivity activity;
    private final Dialog dialog;
    private final Bundle bundle;

    public OpenInstrumentsListener(PianoActivity activity, Dialog dialog, Bundle bundle){
        this.activity = activity;
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The key is written into the caller's own Bundle object before navigating, so it travels
        // with the navigation. Any later use of the same bundle also sees "pianoPage".
        bundle.putString("pageBackToFromIntent", "pianoPage");

        // open the instruments screen
        ActivityNavigator.navigate(this.activity, InstrumentsActivity.class, bundle);
    }
}
