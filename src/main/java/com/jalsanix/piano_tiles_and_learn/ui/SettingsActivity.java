/*
 * Shows the settings screen: each option is a stored boolean preference, read with a default of
 * true and mirrored into a toggle button, while taps on the option's row go to a listener object
 * built with this activity. The go-ads-free and reset-ads rows appear only when ads are not
 * removed and the store preference is Google Play. onResume reapplies the screen options,
 * refreshes grades for the logged-in profile and decides whether the footer ad shows. The two save
 * methods keep the stave flag and its integer case in step with the both-hands preference.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import app.prefs.AppPrefs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.AdManager;
import app.dialogs.AppDialogs;
import app.loader.GradeManager;
import app.user.viewmodel.UserViewModel;
import app.ui.listeners.AdsFreePurchaseListener;
import app.ui.listeners.SettingsBackClickListener;
import app.ui.listeners.SettingsBothHandsToggleListener;
import app.ui.listeners.SettingsClickListener;
import app.ui.listeners.SettingsFeedbackClickListener;
import app.ui.listeners.SettingsHandsToggleListener;
import app.ui.listeners.SettingsLeaderboardToggleListener;
import app.ui.listeners.SettingsLoginToggleListener;
import app.ui.listeners.SettingsMusicNotesToggleListener;
import app.ui.listeners.SettingsScreenOnToggleListener;
import app.ui.listeners.SettingsShareListener;
import app.ui.listeners.SettingsStoreClickListener;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Kept public, and each row listener below is constructed with this activity rather than with
     * the button itself.
     */
    public AppCompatToggleButton loginToGamesBtn;
    public AppCompatToggleButton rankOnLeaderboardBtn;
    public AppCompatToggleButton keepScreenAwakeBtn;

    /**
     * Created in onCreate only together with the reset-ads row listener, so it stays null whenever
     * that row is hidden.
     */
    public AdManager adHelper;
    public View parentView;
    public AppDialogs settingsHelper;

    public AppCompatToggleButton displayMusicNoteBtn;
    public AppCompatToggleButton displayStaveBtn;
    public AppCompatToggleButton playBothHandsBtn;

    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public TextView pageTitle;

    public UserViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        pageTitle = (TextView) findViewById(R.id.page_title);

        // The toolbar's own title is blanked so that only the page_title view shows the screen
        // name.
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_settings));
        Drawable icon = getDrawable(R.drawable.ic_baseline_more_vert_40);
        toolbar.setOverflowIcon(icon);
        Drawable navIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_arrow_back_24);
        toolbar.setNavigationIcon(navIcon);
        // Installed first so that getSupportActionBar on the next line returns the action bar
        // backed by this toolbar.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));

        parentView = findViewById(R.id.parent_view);

        settingsHelper = new AppDialogs();

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Both Play Games keys default to true, so with nothing saved yet both toggles start
        // checked; SongsActivity.showLeaderboard gates on the same gamesLeaLogin key.
        boolean userIsLoginToGames = AppPrefs.getBoolean(getApplicationContext(), "gamesLeaLogin", true);
        boolean userIsRankOnLeaderboard = AppPrefs.getBoolean(getApplicationContext(), "gamesLeaRank", true);

        loginToGamesBtn = findViewById(R.id.activity_settings_login_to_g_games_btn);
        View loginToGCont = findViewById(R.id.activity_settings_login_to_g_games_container);
        rankOnLeaderboardBtn = findViewById(R.id.activity_settings_rank_on_leaderboard_btn);
        View rankOnLearboardCont = findViewById(R.id.activity_settings_rank_on_leaderboard_container);
        if(userIsLoginToGames) {
            loginToGamesBtn.setChecked(true);
        }
        else {
            loginToGamesBtn.setChecked(false);
        }
        if(userIsRankOnLeaderboard) {
            rankOnLeaderboardBtn.setChecked(true);
        }
        else {
            rankOnLeaderboardBtn.setChecked(false);
        }

        // Taps are taken by the whole row container rather than by the button, which is made
        // unclickable just below.
        loginToGCont.setOnClickListener(new SettingsLoginToggleListener(this));
        rankOnLearboardCont.setOnClickListener(new SettingsLeaderboardToggleListener(this));

        // make buttons unclickable, force clicking of parent container
        loginToGamesBtn.setClickable(false);
        rankOnLeaderboardBtn.setClickable(false);

        // displayMusicNotesPlayed
        boolean displayMusicNote = AppPrefs.getBoolean(getApplicationContext(), "displayMusicNotesPlayed", true);

        displayMusicNoteBtn = findViewById(R.id.activity_settings_display_music_note_btn);
        View displayMusicNoteCont = findViewById(R.id.activity_settings_display_music_note_container);
        if(displayMusicNote) {
            displayMusicNoteBtn.setChecked(true);
        }
        else {
            displayMusicNoteBtn.setChecked(false);
        }
        displayMusicNoteCont.setOnClickListener(new SettingsMusicNotesToggleListener(this));

        // displayMusicStavePlayed
        boolean displayMusicStave = AppPrefs.getBoolean(getApplicationContext(), "displayMusicStavePlayed", true);

        displayStaveBtn = findViewById(R.id.activity_settings_display_stave_btn);
        View displayMusicStaveCont = findViewById(R.id.activity_settings_display_stave_container);
        if(displayMusicStave) {
            displayStaveBtn.setChecked(true);
        }
        else {
            displayStaveBtn.setChecked(false);
        }
        displayMusicStaveCont.setOnClickListener(new SettingsHandsToggleListener(this));

        // displayMusicPlayBothHands
        boolean displayMusicPlayBothHands = AppPrefs.getBoolean(getApplicationContext(), "displayMusicPlayBothHands", true);

        playBothHandsBtn = findViewById(R.id.activity_settings_play_both_hands_btn);
        View displayMusicPlayBothHandsCont = findViewById(R.id.activity_settings_play_both_hands_container);
        if(displayMusicPlayBothHands) {
            playBothHandsBtn.setChecked(true);
        }
        else {
            playBothHandsBtn.setChecked(false);
        }
        displayMusicPlayBothHandsCont.setOnClickListener(new SettingsBothHandsToggleListener(this));

        // keepScreenOn
        boolean keepScreenOn = AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true);

        // The keep_screen_awake_ key is also read in SongsActivity.onCreate to decide on
        // FLAG_KEEP_SCREEN_ON.
        keepScreenAwakeBtn = findViewById(R.id.activity_settings_keep_screen_awake_btn);
        View keepScreenAwakeCont = findViewById(R.id.activity_settings_keep_screen_awake_container);
        if(keepScreenOn) {
            keepScreenAwakeBtn.setChecked(true);
        }
        else {
            keepScreenAwakeBtn.setChecked(false);
        }
        keepScreenAwakeCont.setOnClickListener(new SettingsScreenOnToggleListener(this));


        // <!--- ads --->
        View goAdsFreeCont = findViewById(R.id.settings_action_go_adsfree_container);
        // either user went ads free or we're using amazon app store
        boolean isAdsFree = AppPrefs.isAdsFree(this);
        // The store preference counts as googlePlay when unset; an ads-free purchase or any other
        // store value hides the row and attaches no listener, e.g. currentAppStore amazonAppStore
        // with no purchase still hides it.
        if(isAdsFree || !AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
            goAdsFreeCont.setVisibility(View.GONE);
        }
        else {
            goAdsFreeCont.setOnClickListener(new AdsFreePurchaseListener(this));
        }
        // <!--- /ads --->

        // <!--- rate ---->
        View rateAppCont = findViewById(R.id.menu_action_rate_app_container);
        rateAppCont.setOnClickListener(new SettingsClickListener(this));
        // <!--- / rate ---->

        // <!--- share ---->
        View shareCont = findViewById(R.id.menu_action_share_container);
        shareCont.setOnClickListener(new SettingsShareListener(this));
        // <!--- / share ---->

        // <!--- feedback ---->
        View feedbackCont = findViewById(R.id.menu_action_feedback_container);
        feedbackCont.setOnClickListener(new SettingsFeedbackClickListener(this));
        // <!--- / feedback ---->

        // <!--- reset ads ---->
        View resetAdsCont = findViewById(R.id.menu_action_reset_ads_container);
        // either user went ads free or we're using amazon app store
        isAdsFree = AppPrefs.isAdsFree(this);
        // Same test as the go-ads-free row, so both rows are shown or hidden together.
        if(isAdsFree || !AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
            resetAdsCont.setVisibility(View.GONE);
        }
        else {
            adHelper = new AdManager();
            resetAdsCont.setOnClickListener(new SettingsStoreClickListener(this));
        }
        // <!--- /reset ads ---->

    }

    /**
     * True writes case 1 and false writes case 2; case 0 is never written here, only by
     * saveStavePlayedState.
     */
    public void saveStavePlayedInt(boolean shouldPlayBothHands) {
        if(shouldPlayBothHands) {
            AppPrefs.putInt(getApplicationContext(), "displayMusicStavePlayedInt", 1);
        }
        else {
            AppPrefs.putInt(getApplicationContext(), "displayMusicStavePlayedInt", 2);
        }
    }

    /**
     * Stores the stave flag, then the integer case: a positive caseOfStavePlayedInt becomes 1 or 2
     * from the both-hands preference (default true), zero or negative becomes 0. Example: (true,
     * 3) with both-hands unset gives displayMusicStavePlayed true and displayMusicStavePlayedInt
     * 1; (false, 0) gives 0 whatever both-hands holds. The integer never depends on
     * displayMusicStave.
     */
    public void saveStavePlayedState(boolean displayMusicStave, int caseOfStavePlayedInt) {
        AppPrefs.putBoolean(getApplicationContext(), "displayMusicStavePlayed", displayMusicStave);
        // save flag
        boolean displayMusicPlayBothHands = AppPrefs.getBoolean(getApplicationContext(), "displayMusicPlayBothHands", true);
        if(caseOfStavePlayedInt > 0 && displayMusicPlayBothHands) {
            AppPrefs.putInt(getApplicationContext(), "displayMusicStavePlayedInt", 1);
        }
        else if(caseOfStavePlayedInt > 0 && !displayMusicPlayBothHands) {
            AppPrefs.putInt(getApplicationContext(), "displayMusicStavePlayedInt", 2);
        }
        else {
            AppPrefs.putInt(getApplicationContext(), "displayMusicStavePlayedInt", 0);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reapplied on every resume rather than once in onCreate.
        AppPrefs.applyScreenOptions(this);
        GradeManager.showOverallGrade(this, null);

        // Grades are observed for the stored profileLoggedInUserId, which counts as 1 when no
        // profile id was saved.
        new GradeManager().observeGrades(this, this, this, AppPrefs.getInt(this, "profileLoggedInUserId", 1));

        AdView adView = findViewById(R.id.footer_adView);
        // see if we're using amazon
        boolean isAmazonStoreCurrently = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore");
        // Three cases: googlePlay shows and loads the footer ad unless ads are removed;
        // amazonAppStore hides it; any other stored value leaves the layout's visibility as it is.
        // AdManager.initialize runs before loadAd uses the shared AdManager.adRequest.
        if(AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
            boolean isAdsFree = AppPrefs.isAdsFree(this);
            if(isAdsFree) {
                adView.setVisibility(View.GONE);
            }
            else {
                adView.setVisibility(View.VISIBLE);
                AdManager.initialize(this);
                adView.loadAd(AdManager.adRequest);
            }
        }
        else if(isAmazonStoreCurrently) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.header_close_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item takes the same path as the back key.
        if(item.getItemId() == R.id.header_menu_close) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
