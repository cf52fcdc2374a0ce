/*
 * Shows the login and logout dialogs, folds a finished session's score into the stored record and
 * user profile, and maps a saved redirect name back to an activity class. showLoginDialog saves
 * the target activity's simple name under "redirectAfterLogin", and getRedirectClass later reads
 * it back. The hasRecordWarning flag is shared with the close and cancel listeners, which read it
 * through their owner reference when clicked. showSignInMessage sets that flag and can open the
 * login dialog. saveScore reads session state from AppPrefs and AppUtils.midiSession and hands the
 * database writes to background executors.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.avatar.AvatarImageLoader;
import app.account.ui2.AccountViewModel;
import app.dialogs.ActivityNavigator;
import app.midi.synth.MidiPlayer;
import app.user.model.User;
import app.prefs.AppPrefs;
import app.repository.AccountRepository;
import app.user.repository.UpdateAccountTask;
import app.repository2.RecordRepository;
import app.storage.entity.Record;
import app.helper.DialogHelper;
import app.util.AppUtils;
import app.viewmodel2.ScoreViewModel;
import app.user.viewmodel.UserViewModel;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class AccountDialogs extends AvatarImageLoader{

    static {
        AccountDialogs.class.toString();
    }

    /**
     * Set to true by showSignInMessage when its message mentions "record"; this class only ever
     * sets it to true. While true, the login dialog's close and cancel buttons just dismiss
     * instead of sending the user home.
     */
    public boolean hasRecordWarning;

    /**
     * showLogin doubles as the dialog's cancel flag: when false, closing or cancelling goes to
     * HomeActivity unless hasRecordWarning is set.
     */
    public void showLoginDialog(Activity activity, AccountViewModel accountViewModel, Class target, boolean showLogin) {

        String redirectAfterLogin = target.getSimpleName();

        Context context = activity.getApplicationContext();

        // getRedirectClass reads this key back and only recognises a fixed set of simple names, so
        // any other target falls back to HomeActivity.
        AppPrefs.putString(context, "redirectAfterLogin", redirectAfterLogin);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.account_dialog_login);
        Window window = dialog.getWindow();

        // Returns the close button, which gets its own listener on the next line.
        View btnClose = DialogHelper.setupDialog(0, window, dialog, showLogin, R.id.dialog_btn_close);

        // The listener keeps this instance so it can check hasRecordWarning at click time, not
        // when the dialog is built.
        btnClose.setOnClickListener(new CloseOrHomeClickListener(this, showLogin, dialog, activity));

        TextView viewTitle = dialog.findViewById(R.id.dialog_title);
        viewTitle.setText(activity.getResources().getString(R.string.action_account_login_warning_title));

        View parentView = dialog.findViewById(R.id.parent_view_dialog);

        View btnCreateAccount = dialog.findViewById(R.id.action_account_create);
        // Both account buttons dismiss this dialog and then hand off to the view model's
        // signInAndNavigate with a fixed destination.
        btnCreateAccount.setOnClickListener(new CreateAccountClickListener(this, dialog, accountViewModel, activity));

        View btnLoginAccount = dialog.findViewById(R.id.action_account_login);
        btnLoginAccount.setOnClickListener(new LoginClickListener(this, dialog, accountViewModel, activity));

        View btnCancel = dialog.findViewById(R.id.action_account_cancel);
        final TextView viewAction = (TextView) btnCancel;
        // Behaves the same as the close button: it dismisses when cancellable or warned, otherwise
        // it navigates home.
        btnCancel.setOnClickListener(new CancelOrHomeClickListener(this, showLogin, dialog, activity));
        dialog.show();
    }

    /**
     * Unlike the login dialog, close and cancel here always just dismiss; appCancelable only goes
     * to setupDialog.
     */
    public void showLogoutDialog(Activity activity, AccountViewModel accountViewModel, Class target, boolean appCancelable)
    {
        Context context = activity.getApplicationContext();

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.account_dialog_logout);
        Window window = dialog.getWindow();

        View btnClose = DialogHelper.setupDialog(0, window, dialog, appCancelable, R.id.dialog_btn_close);

        btnClose.setOnClickListener(new DismissClickListener(this, dialog));

        TextView viewTitle = dialog.findViewById(R.id.dialog_title);
        viewTitle.setText(activity.getResources().getString(R.string.action_account_logout_warning_title));

        View parentView = dialog.findViewById(R.id.parent_view_dialog);

        View btnChangeAccount = dialog.findViewById(R.id.action_account_change);
        // Switching account goes to the login-or-manage screen, while logout navigates to the
        // caller's target.
        btnChangeAccount.setOnClickListener(new ChangeAccountClickListener(this, dialog, accountViewModel, activity));

        View btnLogout = dialog.findViewById(R.id.action_account_logout);
        btnLogout.setOnClickListener(new LogoutClickListener(this, dialog, accountViewModel, activity, target));

        View btnCancel = dialog.findViewById(R.id.action_account_cancel);
        btnCancel.setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }

    //AppUtils.midiSession
    public void saveScore(ScoreViewModel scoreViewModel, UserViewModel userViewModel) {
        // Changes the shared midiSession record and AppPrefs.user in place and then queues their
        // writes, so every field must be set before the executor calls below.
        Record midiSession = AppUtils.midiSession;

        int difficulty = AppPrefs.difficulty;
        // The float last score is rounded to a whole number first, so 87.6 adds 88 to every total
        // below.
        int score = Math.round(AppPrefs.lastScore);

        // Only "modeLearn" and "modePlay" get per-mode totals; any other mode skips straight to
        // the overall fields.
        if(AppPrefs.mode.equals("modeLearn")) {
            midiSession.scoreL += score;

            // Difficulty 5, 10 and 15 feed the easy, medium and hard buckets; any other value adds
            // to the mode total only.
            if(difficulty == 5) {
                midiSession.scoreLEasy += score;
            }
            else if(difficulty == 10) {
                midiSession.scoreLMedium += score;
            }
            else if(difficulty == 15) {
                midiSession.scoreLHard += score;
            }
        }
        else if(AppPrefs.mode.equals("modePlay")) {
            midiSession.scoreP += score;

            if(difficulty == 5) {
                midiSession.scorePEasy += score;
            }
            else if(difficulty == 10) {
                midiSession.scorePMedium += score;
            }
            else if(difficulty == 15) {
                midiSession.scorePHard += score;
            }
            else if(difficulty == 7) {
                midiSession.scorePInfinity += score;
            }
        }

        // The record's type field is used as its attempt count and goes up by one per save.
        int midiSessionAttempts = midiSession.type + 1;
        float midiSessionTotalScore = midiSession.score + score;
        midiSession.type = midiSessionAttempts;

        // A new record starts its progress at 100; an existing one keeps its stored progress.
        float midiSessionPercent = AppPrefs.isNewRecord ? 100f : midiSession.progress;
        midiSession.score = midiSessionTotalScore;
        midiSession.progress =  midiSessionPercent;
        float midiSessionAverageScore = midiSession.performance;

        // the stored average is weighted by the attempts made before this one
        float midiSessionAverage;
        // Example: stored average 80, this is attempt 3 and the current score is 50, so (80*2 +
        // 50) / 3 = 70. On a first attempt (type 0) the result is just currentScore.
        if(midiSessionAttempts - 1 <= 0 || midiSessionAverageScore <= 0f) {
            midiSessionAverage = (midiSessionAverageScore + AppPrefs.currentScore) / midiSessionAttempts;
        }
        else {
            midiSessionAverage = (midiSessionAverageScore * (midiSessionAttempts - 1) + AppPrefs.currentScore) / midiSessionAttempts;
        }

        midiSession.performance = midiSessionAverage;

        // A new record is inserted and an existing one updated; both run on the database write
        // executor, not the calling thread.
        if (AppPrefs.isNewRecord) {
            RecordRepository recordRepository = scoreViewModel.database;
            ProjectDatabase.databaseWriteExecutor.execute(() -> recordRepository.insert(midiSession));
        } else {
            RecordRepository recordRepository = scoreViewModel.database;
            ProjectDatabase.databaseWriteExecutor.execute(() -> recordRepository.update(midiSession));
        }

        //update user
        User user = AppPrefs.user;

        // Pending coins are added to the user's balance here.
        int userCoins  =  AppPrefs.pendingCoins + user.coins;
        float userTotalScore  =  user.score + score;

        int playCountTarget = AppPrefs.activeSongs;

        // The played-song count only grows when this session created a new record, so replaying
        // the same song does not raise it.
        int userPlayCount = AppPrefs.isNewRecord ? (AppPrefs.playedSongs  +1) : AppPrefs.playedSongs;
        float ratio = (userPlayCount) /  playCountTarget;

        // Example: 20 played over a target of 10 gives level 2; anything under 1 becomes level 1.
        float userLevel = ratio < 1f ? 1f: ratio;//first level is always 1

        float avgScore;

        // Example: performances 300 over 4 songs is 75; a session average of 90 beats that, so it
        // becomes (300 + 90) / 5 = 78. A lower session average leaves 75 unchanged.
        if(!(AppPrefs.performances == 0f && AppPrefs.playedSongs == 0)) {
            avgScore = AppPrefs.performances / AppPrefs. playedSongs;

            if(midiSessionAverage > avgScore) {
                avgScore = (AppPrefs.performances + midiSessionAverage) / (AppPrefs. playedSongs + 1);
            }
        }
        else {
            avgScore = midiSessionAverage;
        }

        // The rating is floored at 1, the same as the level.
        float newUserRating = avgScore < 1f ? 1f: avgScore;

        user.score = userTotalScore;
        user.coins = userCoins;
        user.progress = userLevel;
        user.performance = newUserRating;

        AccountRepository accountRepository = userViewModel.repository;
        // The user write goes through the base library's database executor, a different one from
        // the record write above.
        com.jalsanix.base_library.db.ProjectDatabase.databaseWriteExecutor.execute(new UpdateAccountTask(accountRepository, user));
    }

    /**
     * Example: a 411dp-wide configuration counts as small; 500dp and wider does not.
     */
    public static boolean isSmallScreen(Context context) {
        boolean isSmallScreen = context.getResources().getConfiguration().screenWidthDp < 500;
        return isSmallScreen;
    }
    /**
     * Reverses the simple name that showLoginDialog stored; an empty, missing or unknown value
     * yields HomeActivity.
     */
    public static Class<?> getRedirectClass(Activity activity) {
        Context context = activity.getApplicationContext();
        Class target = HomeActivity.class;
        String redirect = AppPrefs.getString(context, "redirectAfterLogin", "");

        switch (redirect) {
            case "GradingActivity": {
                target = GradingActivity.class;
                break;
            }
            case "ProfileActivity": {
                target = ProfileActivity.class;
                break;
            }
            case "PianoActivity": {
                target = PianoActivity.class;
                break;
            }
            case "LearnActivity": {
                target = LearnActivity.class;
                break;
            }
            case "ViewMidiDeviceActivity": {
                target = ViewMidiDeviceActivity.class;
                break;
            }
            case "ViewMusicAssessmentActivity": {
                target = ViewMusicAssessmentActivity.class;
                break;
            }
            case "ViewMyRecordedMidiMusicActivity": {
                target = ViewMyRecordedMidiMusicActivity.class;
                break;
            }
            default: {
                break;
            }
        }

        return target;
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must pick Close or OK.
     */
    public void showSignInMessage(Activity activity, AccountViewModel accountViewModel,
                                  Class<?> target, View view, String message, MidiPlayer midiPlayer) {

        // The check is case-insensitive, so "Record" or "RECORD" also sets the flag.
        if(message.toLowerCase().contains("record")) {
            hasRecordWarning = true;
        }

        final Context ctx = activity;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx).setMessage(message)
                .setTitle(ctx.getString(R.string.action_sign_in))
                .setNegativeButton(ctx.getString(R.string.action_close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Once a record warning has been seen, Close just dismisses; otherwise it
                        // stops the player and returns home.
                        if (!hasRecordWarning) {

                            if (midiPlayer != null) {
                                midiPlayer.shutdown();
                            }

                            Bundle bundle = new Bundle();

                            ActivityNavigator.navigate(activity, HomeActivity.class, bundle);
                        }
                    }
                }).setPositiveButton(ctx.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // showLogin is passed as false, so that login dialog's close and cancel
                        // send the user home unless hasRecordWarning is set.
                        showLoginDialog(activity, accountViewModel, target, false);

                        if (midiPlayer != null) {
                            midiPlayer.shutdown();
                        }
                    }
                }).setCancelable(false);

        AlertDialog aDialog = alertDialog.show();
    }

}
