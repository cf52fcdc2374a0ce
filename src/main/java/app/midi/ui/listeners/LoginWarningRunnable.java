/*
 * Shows the sign-in prompt on the recorded-music screen when run, but only while the activity's
 * openCount is at most 1. It passes the activity's sign-in view, helper, client and warning text
 * to AccountDialogs.
 */
package app.midi.ui.listeners;

import app.account.dialog.AccountDialogs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class LoginWarningRunnable implements Runnable
{
    private final ViewMyRecordedMidiMusicActivity activity;

    public LoginWarningRunnable(ViewMyRecordedMidiMusicActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // With openCount at 0 or 1 the prompt appears; at 2 or more, run does nothing.
        if(activity.openCount <= 1) {
            new AccountDialogs().showSignInMessage(activity, activity.signInView, ViewMyRecordedMidiMusicActivity.class, activity.signInHelper, activity.getResources().getString(R.string.action_account_login_warning_message), activity.signInClient);
        }
    }
}
