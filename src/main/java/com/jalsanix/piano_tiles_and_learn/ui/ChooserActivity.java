/*
 * Shows the difficulty chooser for one song, whose id, title and artist arrive as intent extras,
 * and binds a listener object to each play or learn difficulty button. onCreate only sets the
 * layout, starts a prefetch and keeps the parent view. All view lookups, grade display, listener
 * binding, ad counting and the sheet-music observer are redone in onResume on every resume. Grades
 * come from one pipe-separated preference string, and a second preference picks play or learn
 * mode, which decides which button section is visible. The fields are public and the static
 * helpers at the end read them, so those helpers depend on onResume having assigned them first.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.AppCompatActivity;
import app.prefs.AppPrefs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.AdManager;
import app.loader.GradeManager;
import app.loader.OngoingUpdateLoader;
import app.model.BaseRecord;
import app.storage.entity.ExtendedHistoryRecord;
import app.account.ui2.AccountViewModel;
import app.viewmodel2.SheetMusicViewModel;
import app.ui.listeners.ChooserAdTask;
import app.ui.listeners.ChooserHideViewsRunnable;
import app.ui.listeners.ChooserLearnTutorial10Listener;
import app.ui.listeners.ChooserLearnTutorial5Listener;
import app.ui.listeners.ChooserPageContentObserver;
import app.ui.listeners.ChooserTutorialLevel10Listener;
import app.ui.listeners.ChooserTutorialLevel15Listener;
import app.ui.listeners.ChooserTutorialLevel5Listener;
import app.ui.listeners.ChooserTutorialLevel7Listener;
import app.ui.listeners.ChooserVisibilityToggleListener;
import app.ui.listeners.TutorialClickListener;
import app.ui.theme.ColorPalette;
import app.util.AppUtils;

import com.google.android.gms.ads.InterstitialAd;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

public class ChooserActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public GradeManager adsLoader;
    public SheetMusicViewModel songViewModel;
    public OngoingUpdateLoader sheetMusicStore;
    public AccountViewModel coinViewModel;
    public FrameLayout loadingFrame;
    public TextView loadingText, toolbarPageTitle, gradeEasy, gradeEasyTile, gradeMedium, gradeMediumTile,
            gradeHard, gradeHardTile, gradeInfinityTile, gradeOverall,
            toolbarCoins, songTitleView, songArtistView, toolbarSongInfo;
    public LinearLayout playEasyButton, playMediumButton, playHardButton, playInfinityButton,
            learnEasyButton, learnMediumButton, learnHardButton,
            songTitleSection, sectionPlayPianoTile, sectionLearnPiano;
    public View smallScreenPanel;
    public View detailsPanel;
    public RadioButton watchRadioButton, playRadioButton;
    public String playingSongTitle, playingSongArtist, playMode;
    /**
     * songId comes from the "playingNowSongId" extra and is 0 when that extra is absent; coinCount
     * holds whatever AccountViewModel.getLoggedInUserId returns and is then passed to
     * observeGrades.
     */
    public int songId, coinCount;
    public AdManager adHelper;
    public InterstitialAd interstitialAd;
    public View parentView;
    public Boolean adsFree, isGooglePlayStore;
    /**
     * Holds the visit counter as read before this resume incremented it; the every-twelfth-visit
     * interstitial check uses this value.
     */
    public int adChance;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on every resume; the after-game page check near the end of this method reads
        // this key back.
        AppPrefs.putString(getApplicationContext(),"pageToGoToAfterGame", "");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Both values are written back to preferences further down under the same keys, so the
        // last chosen song is also kept there.
        playingSongTitle = getIntent().getStringExtra("playingNowSong");
        playingSongArtist = getIntent().getStringExtra("playingNowSongBy");

        toolbarPageTitle = (TextView) findViewById(R.id.toolbar_page_title);
        toolbarPageTitle.setText(getString(R.string.chooser_choose));

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbarCoins = findViewById(R.id.toolbar_coins);

        adHelper = new AdManager();

        // instantiate radio buttons
        playRadioButton = (RadioButton) findViewById(R.id.radioButton_is_play);
        watchRadioButton = (RadioButton) findViewById(R.id.radioButton_is_watch);

        GradeManager.showOverallGrade(this, findViewById(R.id.toolbar_coins));

        // instantiate play [tiles] buttons
        playEasyButton = (LinearLayout) findViewById(R.id.play_piano_tile_easy);
        playMediumButton = (LinearLayout) findViewById(R.id.play_piano_tile_medium);
        playHardButton = (LinearLayout) findViewById(R.id.play_piano_tile_hard);
        playInfinityButton = (LinearLayout) findViewById(R.id.play_piano_tile_infinity);

        // instantiate learn buttons
        learnEasyButton = (LinearLayout) findViewById(R.id.learn_piano_easy);
        learnMediumButton = (LinearLayout) findViewById(R.id.learn_piano_medium);
        learnHardButton = (LinearLayout) findViewById(R.id.learn_piano_hard);

        songTitleView = (TextView) findViewById(R.id.song_title);
        songArtistView = (TextView) findViewById(R.id.song_artist);

        songTitleView.setText(playingSongTitle);
        songArtistView.setText(playingSongArtist);

        // One Bundle instance, flagged with playingFromChooserPage below, is handed to all seven
        // button listeners.
        Bundle bundle = new Bundle();

        songId = getIntent().getIntExtra("playingNowSongId",0);

        playMode = AppPrefs.getString(getApplicationContext(), "modePLayOrLearn", "modePlay");
        // Holds nine pipe-separated grades: indices 0 to 4 are overall, easy, medium, hard and
        // infinity for play mode, and 5 to 8 are overall, easy, medium and hard for learn mode.
        // The default "0|0|0|0|0|0|0|0|0|" yields nine "0" entries because split drops the
        // trailing empty string.
        String grades_str = AppPrefs.getString(getApplicationContext(), "grades_song", "0|0|0|0|0|0|0|0|0|");
        // "[|]" is a character class, so the pipe is matched literally rather than as regex
        // alternation.
        String[] grades_song = grades_str.split("[|]");

        gradeOverall = (TextView) findViewById(R.id.song_grade_overall);
        gradeEasy = (TextView) findViewById(R.id.song_grade_easy);
        gradeMedium = (TextView) findViewById(R.id.song_grade_medium);
        gradeHard = (TextView) findViewById(R.id.song_grade_hard);
        gradeEasyTile = (TextView) findViewById(R.id.song_grade_easy_tile);
        gradeMediumTile = (TextView) findViewById(R.id.song_grade_medium_tile);
        gradeHardTile = (TextView) findViewById(R.id.song_grade_hard_tile);
        gradeInfinityTile = (TextView) findViewById(R.id.song_grade_infinity_tile);
        sectionPlayPianoTile = (LinearLayout) findViewById(R.id.section_play_piano_tile);
        sectionLearnPiano = (LinearLayout) findViewById(R.id.section_learn_piano);
        smallScreenPanel = (View) findViewById(R.id.liner_1);
        toolbarSongInfo = (TextView) findViewById(R.id.toolbar_page_song_info);
        songTitleSection = (LinearLayout) findViewById(R.id.song_title_section_container);
        // the song's details, folded away on small screens
        detailsPanel = songTitleSection;

        // In play mode the grade string needs at least five fields, and in learn mode at least
        // nine. Any mode value other than modePlay or modeLearn sets no grades and leaves both
        // sections as the layout defines them.
        if (playMode.equals("modePlay")) {
            gradeOverall.setText(grades_song[0]);

            gradeEasy.setText(grades_song[1]);
            gradeEasyTile.setText(grades_song[1]);

            gradeMedium.setText(grades_song[2]);
            gradeMediumTile.setText(grades_song[2]);

            gradeHard.setText(grades_song[3]);
            gradeHardTile.setText(grades_song[3]);

            gradeInfinityTile.setText(grades_song[4]);

            sectionLearnPiano.setVisibility(View.GONE);
            sectionPlayPianoTile.setVisibility(View.VISIBLE);
        }
        else if (playMode.equals("modeLearn")) {
            // Learn mode has no infinity level, so gradeInfinityTile keeps its layout text here.
            gradeOverall.setText(grades_song[5]);

            gradeEasy.setText(grades_song[6]);
            gradeEasyTile.setText(grades_song[6]);

            gradeMedium.setText(grades_song[7]);
            gradeMediumTile.setText(grades_song[7]);

            gradeHard.setText(grades_song[8]);
            gradeHardTile.setText(grades_song[8]);

            sectionPlayPianoTile.setVisibility(View.GONE);
            sectionLearnPiano.setVisibility(View.VISIBLE);
        }

        // The flag is set before the listeners receive the bundle, and because they all share this
        // one object, they all see it.
        bundle.putBoolean("playingFromChooserPage", true);

        AppPrefs.putInt(getApplicationContext(), "playingNowSongId", songId);
        AppPrefs.putString(getApplicationContext(), "playingNowSong", playingSongTitle);
        AppPrefs.putString(getApplicationContext(), "playingNowSongBy", playingSongArtist);

        playEasyButton.setOnClickListener(new ChooserTutorialLevel5Listener(this, bundle));
        playMediumButton.setOnClickListener(new ChooserTutorialLevel10Listener(this, bundle));
        playHardButton.setOnClickListener(new ChooserTutorialLevel15Listener(this, bundle));
        playInfinityButton.setOnClickListener(new ChooserTutorialLevel7Listener(this, bundle));

        learnEasyButton.setOnClickListener(new ChooserLearnTutorial5Listener(this, bundle));
        learnMediumButton.setOnClickListener(new ChooserLearnTutorial10Listener(this, bundle));
        learnHardButton.setOnClickListener(new TutorialClickListener(this, bundle));

        // reveal the song title's section if screen height is big enough (>= 360 dp)
        int screenHeight = getResources().getConfiguration().screenHeightDp;
        // Example: a screen 320 dp tall takes this branch, hiding the full title section and
        // showing the compact song info in the toolbar, whose clicks go to
        // ChooserVisibilityToggleListener; a screen 360 dp tall takes the else branch.
        if (screenHeight < 360) {
            smallScreenPanel.setVisibility(View.VISIBLE);
            toolbarSongInfo.setVisibility(View.VISIBLE);
            songTitleSection.setVisibility(View.GONE);

            toolbarSongInfo.setOnClickListener(new ChooserVisibilityToggleListener(this));
        }
        else {
            smallScreenPanel.setVisibility(View.GONE);
            toolbarSongInfo.setVisibility(View.GONE);
            songTitleSection.setVisibility(View.VISIBLE);
        }

        // show the loading overlay while the song is prepared
        final String msg = getString(R.string.intro_starting_song);
        loadingFrame = (FrameLayout) findViewById(R.id.page_loading_frameLayout);
        loadingFrame.setVisibility(View.VISIBLE);

        loadingText = (TextView) findViewById(R.id.page_loading_setting_up);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(msg);
        // The overlay is hidden by ChooserHideViewsRunnable after a fixed 3000 ms on this thread's
        // looper, independent of when the sheet music arrives.
        new Handler(Looper.myLooper()).postDelayed(new ChooserHideViewsRunnable(this), 3000);

        // Get a reference to the ViewModel for this screen.
        songViewModel = new ViewModelProvider(this).get(SheetMusicViewModel.class);
        // A new OngoingUpdateLoader is built on every resume. songViewModel and coinViewModel come
        // from ViewModelProvider(this), so the same instances survive across resumes and
        // configuration changes.
        sheetMusicStore = new OngoingUpdateLoader(this);

        coinViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        coinCount = AccountViewModel.getLoggedInUserId(this);
        adsLoader = new GradeManager();
        adsLoader.observeGrades(this, this, this, coinCount);

        GradeManager.showOverallGrade(this, toolbarCoins);

        interstitialAd = AdManager.getInterstitialAd(this);
        // The stored counter is incremented on every resume, whatever the ad checks below decide.
        adChance = AppPrefs.getInt(getApplicationContext(), "chanceToDisplayAds", 0);
        AppPrefs.putInt(getApplicationContext(), "chanceToDisplayAds", adChance + 1);
        adsFree = AppPrefs.getBoolean(ChooserActivity.this, "com.jalsanix.piano_tiles_and_learn.adsfree", false);
        // Only the googlePlay store value allows the interstitial, and it is also the default when
        // no store has been saved.
        isGooglePlayStore = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay");

        String pageNavAfterGame = AppPrefs.getString(getApplicationContext(),"pageToGoToAfterGame", "");
        // With the key cleared at the start of onResume, this check finds it empty and records
        // adsServedIfNeeded before the ad decision.
        if (pageNavAfterGame.equals("")) {

            pageNavAfterGame = ColorPalette.adsServedKey;
            AppPrefs.putString(getApplicationContext(),"pageToGoToAfterGame", "adsServedIfNeeded");

            if (!adsFree && isGooglePlayStore) {
                int f_adChance = adChance;
                // Example: a counter of 0 on the first visit skips the ad; 12 and 24 show one if
                // it has loaded; 13 shows none.
                if (f_adChance > 0) {
                    // every 12th visit shows an interstitial ad
                    if (f_adChance%12 == 0) {
                        interstitialAd = AdManager.getInterstitialAd(ChooserActivity.this);
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        // ChooserAdTask is attached after the show call, whether or not the ad had
                        // loaded.
                        interstitialAd.setAdListener(new ChooserAdTask(ChooserActivity.this));
                    }
                }
            }
        }

        // Sheet music for songId arrives as LiveData observed with this activity as lifecycle
        // owner, and ChooserPageContentObserver is given that LiveData as well.
        LiveData<List<ExtendedHistoryRecord>> mySheetMusicData = songViewModel.loadSheetMusic(songId);
        ChooserPageContentObserver mySheetMusicObsever = new ChooserPageContentObserver(this, mySheetMusicData);
        mySheetMusicData.observe(this, mySheetMusicObsever);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);

        AppUtils.startPrefetch();

        parentView = findViewById(R.id.parent_view);
    }

    /**
     * Handles a click on either mode radio button. The view is cast, so it must be a RadioButton.
     * It stores 1 for play or 2 for watch under isPlayingOrWatching, but only when the clicked
     * button is checked; any other view id writes nothing.
     */
    public void isPlayOrWatchMode(View view) {
        boolean isOptionChecked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radioButton_is_play:
                if (isOptionChecked) {
                    AppPrefs.putInt(getApplicationContext(), "isPlayingOrWatching", 1);
                }
                break;
            case R.id.radioButton_is_watch:
                if (isOptionChecked) {
                    AppPrefs.putInt(getApplicationContext(), "isPlayingOrWatching", 2);
                }
                break;
        }
    }

    @Override // only add the close button
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.header_close_only, menu);
        return true;
    }

    @Override // handle clicks on Menu items
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Close behaves exactly like the back button; every other item gets the default handling.
        if (id == R.id.header_menu_close) {
            onBackPressed(); // Handle close menu item click
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Throws NullPointerException for a null activity and otherwise does nothing.
     */
    public static void checkActivity(ChooserActivity current) {
        if (current == null) {
            throw new NullPointerException();
        }
    }

    // stores 1 for play mode and 2 for watch mode, depending on the checked radio button
    public static void savePlayOrWatchMode(ChooserActivity current) {
        // Reads both radio button fields, so onResume must already have bound them. When neither
        // button is checked, the preference is left unchanged.
        if (current.playRadioButton.isChecked()) {
            AppPrefs.putInt(current.getApplicationContext(), "isPlayingOrWatching", 1);
        } else if (current.watchRadioButton.isChecked()) {
            AppPrefs.putInt(current.getApplicationContext(), "isPlayingOrWatching", 2);
        }
    }

    /**
     * Switches the overlay text to the download message, fetches the latest records for the
     * current songId from sheetMusicStore and inserts them through songViewModel. All three fields
     * are assigned in onResume, so this must run after it.
     */
    public static void loadSongSheets(ChooserActivity current) {
        current.loadingText.setText(current.getString(R.string.intro_download_song));

        List<BaseRecord> records = current.sheetMusicStore.getLatestAddedSettings(current.songId);

        current.songViewModel.insertSettings(records);
    }
}
