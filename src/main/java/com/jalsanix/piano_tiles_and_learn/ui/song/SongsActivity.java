/*
 * Shows the song catalogue as tabs: populateTabs takes a genre list and builds a pager with a
 * fixed playlist tab followed by one SongsFragment for each genre that passes a filter, and
 * onResume starts the genre query that supplies such a list. The selected tab index lives in the
 * setCurrentTab preference, saved before each navigation away and reapplied when tabs are built.
 * Locked songs can be bought with coins read from the grades_overall preference, or unlocked
 * through a rewards video whose song id travels through preferences. On each resume the newest
 * song id in the bundled CSV is compared with the stored local one, and when the CSV is ahead the
 * latest artist, genre and song loads are observed.
 */
package com.jalsanix.piano_tiles_and_learn.ui.song;

import androidx.fragment.app.FragmentPagerAdapter;
import app.prefs.AppPrefs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import b.c.b.a.b.a.d.d.h;
import b.c.b.a.i.a.wg;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.loader.GradeManager;
import app.dialogs.SnackbarHelper;
import app.user.viewmodel.UserViewModel;
import app.util.AppUtils;
import app.account.ui2.AccountViewModel;
import app.viewmodel2.ArtistViewModel;
import app.viewmodel2.GenreViewModel;
import app.viewmodel2.SettingsViewModel;
import app.viewmodel2.SongViewModel;
import app.data.dao.MusicCatalog;
import app.storage.entity.ProgressRecord;
import app.storage.entity.Song;
import app.loader.OngoingUpdateLoader;
import app.loader.MostRecentSongObserver;
import app.dialogs.CsvReader;
import app.ui.handlers.songs.PlaylistFragment;
import app.ui.handlers.songs.SongsFragment;
import app.song.listeners.AssessmentLoadObserver;
import app.song.listeners.InstrumentGLoadObserver;
import app.song.listeners.InstrumentHLoadObserver;
import app.song.listeners.OpenSearchListener;
import app.song.listeners.SongsLoadObserver;
import app.helper.DialogHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SongsActivity extends AppCompatActivity
        implements b.c.b.a.a.b0.c_2 {

    /**
     * genreViewModel holds a SongViewModel (latest song, song scores) and songsViewModel a
     * GenreViewModel (genre list); both are fetched in onResume.
     */
    public SongViewModel genreViewModel;
    public GenreViewModel songsViewModel;
    public UserViewModel coinsViewModel;
    public AdManager adsHelper;

    public AccountViewModel userViewModel;
    public OngoingUpdateLoader sessionHelper;
    /**
     * Holds the logged-in user id from AccountViewModel; purchaseSong and the grade observers pass
     * it on as the user to update.
     */
    public int userLevel;

    public GradeManager playerController;
    public int currentTab;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public Toolbar toolbar;
    public LinearLayout playerContainer;
    public ProgressBar progressBar;
    public ImageButton searchButton;

    public static Set<Integer> songIds;

    public View parentView;
    public TextView coinsText;

    public String gradesOverall;


    public String playMode = "";
    private final Handler songsActivityHandler = new Handler(Looper.myLooper());


    /**
     * Back does not just finish: it goes home through navigateHome, which saves the current tab
     * first.
     */
    @Override
    public void onBackPressed() {
        // go home
        navigateHome(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs_tabs);

        // Checked only in onCreate and the flag is only ever added here, so a change of this
        // setting applies once the activity is created again.
        if (AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true)) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        playMode = AppPrefs.getString(getApplicationContext(), "modePLayOrLearn", "modeUndecided");
        // A null or empty stored mode falls back to modeUndecided.
        if(playMode == null || playMode.isEmpty() || playMode.equals("")) {
            playMode = "modeUndecided";
        }
        parentView = findViewById(R.id.parent_view);
        songIds = new HashSet<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The icon is a menu icon, but its click goes home through navigateHome, the same as back.
        toolbar.setNavigationIcon(R.drawable.ic_baseline_menu_40);

        final Drawable icon = getDrawable(R.drawable.ic_baseline_more_vert_40);
        toolbar.setOverflowIcon(icon);
        toolbar.setNavigationOnClickListener(this::navigateHome);

        final TextView pageTitle = findViewById(R.id.toolbar_page_title);
        pageTitle.setText(getString(R.string.page_title_song));
    }

    @Override
    public void onResume() {
        super.onResume();
        // ViewModelProvider returns the same view model instances for this activity on every
        // resume; the helpers and listeners here are new objects each time.
        sessionHelper = new OngoingUpdateLoader(SongsActivity.this);

        coinsText = findViewById(R.id.toolbar_coins);
        GradeManager.showOverallGrade(this, coinsText);

        adsHelper = new AdManager();
        songsViewModel = new ViewModelProvider(this).get(GenreViewModel.class);
        genreViewModel = new ViewModelProvider(this).get(SongViewModel.class);

        coinsViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        LiveData<List<ProgressRecord>> allGenres = songsViewModel.loadGenres();
        allGenres.observe(this, new SongsLoadObserver(this, allGenres));

        tabLayout = findViewById(R.id.tab_layout);

        // The default of 1 selects the first genre tab, because position 0 is always the playlist
        // tab added by populateTabs.
        int tabIndex = AppPrefs.getInt(getApplicationContext(), "setCurrentTab", 1);
        currentTab = tabIndex;

        LinearLayout playerControl = findViewById(R.id.player_control);
        playerControl.setBackgroundColor(getResources().getColor(R.color.colorBlueDark));

        progressBar = (ProgressBar) findViewById(R.id.song_progressbar);
        progressBar.setProgress(0);
        // Progress is reset and scaled to 0..10000 on each resume, and the player container starts
        // hidden.
        progressBar.setMax(10000);
        playerContainer = findViewById(R.id.player_container);
        playerContainer.setVisibility(View.GONE);

        searchButton = findViewById(R.id.header_search_btn);
        searchButton.setOnClickListener(new OpenSearchListener(SongsActivity.this));

        userViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        userLevel = userViewModel.getLoggedInUserId(SongsActivity.this);
        playerController = new GradeManager();
        playerController.observeGrades(this, this, SongsActivity.this, userLevel);
        // Must run after genreViewModel and sessionHelper are assigned above, because
        // saveMostRecentSongIds reads both from the activity.
        saveMostRecentSongIds(SongsActivity.this);

        // the bundled CSV holds newer songs than the local database
        int lastInCSV_id = AppPrefs.getInt(getApplicationContext(), "mostRecSongIdInCSV", 0);
        int mostRecSongId = AppPrefs.getInt(getApplicationContext(), "mostRecSongIdLoc", 0);
        // Only when the CSV's newest id is greater than the stored local id, e.g. 120 against 118,
        // are the latest artist, genre and song loaded and each handed to its observer with its
        // view model; with an empty CSV lastInCSV is 0 and this block is skipped.
        if(lastInCSV_id > mostRecSongId) {
            ArtistViewModel artistViewModel = new ViewModelProvider(this).get(ArtistViewModel.class);
            LiveData latestArtist = artistViewModel.loadMostRecArtist();
            latestArtist.observe(this, new AssessmentLoadObserver(this, artistViewModel, latestArtist));

            SettingsViewModel instrumentHViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
            LiveData latestInstrumentH = instrumentHViewModel.loadLatestGenre();
            latestInstrumentH.observe(this, new InstrumentHLoadObserver(this, instrumentHViewModel, latestInstrumentH));

            // ViewModelProvider hands back the same SongViewModel instance already held in
            // genreViewModel.
            SongViewModel instrumentGViewModel = new ViewModelProvider(this).get(SongViewModel.class);
            LiveData<Song> latestInstrumentG = instrumentGViewModel.loadLatestSong();
            latestInstrumentG.observe(this, new InstrumentGLoadObserver(this, instrumentGViewModel, latestInstrumentG));
        }
        AdManager.loadAds(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Populate tabs from genres table
     *
     * @param genres
     */
    public static void populateTabs(SongsActivity context, List<ProgressRecord> genres) {

        // The adapter is an inner class, so it is created through the activity instance; fragments
        // and titles are filled in parallel, index i of one matching index i of the other.
        SongsPagerAdapter adapter = context.new SongsPagerAdapter(context.getSupportFragmentManager());

        // Added before any genre, so the playlist always sits at position 0.
        Fragment fragmentRecommended = new PlaylistFragment(0);
        String title = context.getString(R.string.page_title_playlist);
        adapter.fragments.add(fragmentRecommended);
        adapter.fragmentsTitles.add(title);

        for (int i = 0; i < genres.size(); i++) {

            ProgressRecord genre = genres.get(i);
            Fragment fragment;
            int sequenceId = genre.sequencePosition;
            String genreName = genre.noteText;
            // genres with these sequence ids or level names get no tab of their own
            if(    sequenceId != 1
                    && sequenceId != 2
                    && sequenceId != 7
                    && sequenceId != 9
                    && sequenceId != 11
                    && sequenceId != 13
                    && sequenceId != 14
                    && !genreName.trim().toLowerCase().contains("debut")
                    && !genreName.trim().toLowerCase().contains("grade")
                    && !genreName.trim().toLowerCase().contains("begin")
                    && !genreName.trim().toLowerCase().contains("experience")
                    && !genreName.trim().toLowerCase().contains("advance")
                    && !genreName.trim().toLowerCase().contains("expert")) {
                // Example: a genre at sequencePosition 4 named Pop gets a tab titled Pop; one
                // named Grade 1, or anything at sequence 7, is skipped. The name test ignores case
                // and surrounding spaces.
                fragment = new SongsFragment(sequenceId);
                String pageTitle = genre.noteText;
                adapter.fragments.add(fragment);
                adapter.fragmentsTitles.add(pageTitle);
            }
        }

        context.viewPager.setAdapter(adapter);
        // The saved tab is applied before tabLayout is tied to the pager, so the tab strip opens
        // on the restored page.
        context.viewPager.setCurrentItem(context.currentTab);
        context.tabLayout.setupWithViewPager(context.viewPager);

    }

    public class SongsPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> fragmentsTitles = new ArrayList<>();

        public SongsPagerAdapter(FragmentManager fm) {
            // Flag 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page's fragment is resumed.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentsTitles.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu from menu resource file.
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.header_menu_common, menu);

        // The songbook entry is removed outright, while the account entry is only hidden.
        final int toRemove1 = menu.findItem(R.id.header_menu_game_songbook).getItemId();
        menu.removeItem(toRemove1);

        menu.findItem(R.id.header_menu_account).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tab is saved before AppUtils handles the item, since the item may lead away from
        // this screen.
        saveCurrentTab();
        // do something with the tapped item
        boolean handled = AppUtils.handleMenuItem(this, item);
        if(handled) {
            return handled;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showCoinsDialog(final MusicCatalog.AssessmentItem songToExchange) {

        Dialog dialog = new Dialog(SongsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        dialog.setContentView(R.layout.dialog_coins_for_song);
        TextView dialogHeader = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title);
        dialogHeader.setText(getString(R.string.text_exchange_coins));
        final View dialogParent = dialog.findViewById(R.id.parent_view_dialog);
        AppUtils.resizeToScreen(this, dialogParent);
        View dialogCloseBtn = dialog.findViewById(R.id.dialog_btn_close);
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // populate user's coin value
        Context context = getApplicationContext();
        // The default 0|0|0|0| gives 0 coins; split drops the trailing empty field, so 12|340|5|2|
        // yields four fields and coins 340. The stored value must hold at least two fields with an
        // integer second field.
        gradesOverall = AppPrefs.getString(context, "grades_overall", "0|0|0|0|");
        String[] gradesOverallArray = gradesOverall.split("[|]");
        // coins are the second field
        int coins = Integer.valueOf(gradesOverallArray[1]);
        TextView songExchangeTitle = dialog.findViewById(R.id.song_exchange_title);
        songExchangeTitle.setText(songToExchange.t);
        TextView coinsTotalText = dialog.findViewById(R.id.coins_total);
        coinsTotalText.setText("" + coins);
        TextView coinsCostText = dialog.findViewById(R.id.coins_cost);
        String moneyString = DialogHelper.newBuilder("").append(songToExchange.coinCost).toString();
        coinsCostText.setText("" + moneyString);

        TextView unlockBtn = dialog.findViewById(R.id.btn_unlock_song);
        // Unlock is wired only when the coins cover the cost; purchaseSong checks the same numbers
        // again with the coins passed as userCost.
        if(coins >= songToExchange.coinCost) {
            unlockBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // purchaseSong returns an empty string on success; any other text is shown in
                    // a snackbar.
                    String failedMsg = purchaseSong(SongsActivity.this, songToExchange.id, songToExchange.coinCost, coins);
                    // display error msg if we have one
                    if(!failedMsg.equals("")) {
                        SnackbarHelper.showSnackbar(SongsActivity.this, parentView, failedMsg, getString(R.string.action_ok), -1);
                    }

                }
            });
        }
        else {
            dialog.findViewById(R.id.btn_unlock_song).setOnClickListener(view -> dialog.dismiss());
            // change text of btn
            unlockBtn.setCompoundDrawables(null, null, null, null);
            unlockBtn.setBackgroundTintList(ColorStateList.valueOf(getApplicationContext().getResources().getColor(R.color.colorRedDarker)));
            // Reached only when coins fall short of coinCost, so diff is negative and gets
            // flipped: 30 coins against a cost of 50 shows 20 followed by the coins_more_needed
            // text, and the button then just closes the dialog.
            int diff = coins - songToExchange.coinCost;
            if(diff < 0) {diff *= -1;}
            unlockBtn.setText(diff + " " + getString(R.string.coins_more_needed));
        }
        dialog.show();
    }

    /**
     * userCost is the player's current coin total. With 340 coins and a 100-coin song newCoins is
     * 240: the song's score is saved as 0, the user's stored coins become 240, grades are observed
     * again and the toolbar shows 240 at once. A negative result changes nothing and returns the
     * coins_not_enough text.
     */
    public static String  purchaseSong(SongsActivity songsActivity, int songId, int songCost, int userCost) {

        int newCoins = userCost - songCost;
        String failedMsg = "";
        if(newCoins >= 0) {
            // deduct the cost and observe changes to grades
            songsActivity.genreViewModel.saveSongScore(songId, 0);
            songsActivity.coinsViewModel.updateScoreByLevel(songsActivity.userLevel, newCoins);
            // all good, observe change
            songsActivity.playerController.observeGrades(songsActivity, songsActivity, songsActivity, songsActivity.userLevel);
            // also, show grades
            GradeManager.showOverallGrade(songsActivity, songsActivity.coinsText);
            // the grades are read back from the database later: show the coins left now
            songsActivity.coinsText.setText(String.valueOf(newCoins));
        }
        else {
            failedMsg = songsActivity.getString(R.string.coins_not_enough);
        }
        return failedMsg;
    }

    public void showRewardsVideoDialog(final MusicCatalog.AssessmentItem songToExchange) {
        Dialog dialog = new Dialog(SongsActivity.this);
        //set content
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_rewards_video_for_song);
        TextView dialogHeader = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title);
        dialogHeader.setText(getApplicationContext().getResources().getString(R.string.text_exchange_rewards_video));
        final View dialogParent = dialog.findViewById(R.id.parent_view_dialog);
        AppUtils.resizeToScreen(this, dialogParent);
        View dialogCloseBtn = dialog.findViewById(R.id.dialog_btn_close);
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView songExchangeTitle = dialog.findViewById(R.id.song_exchange_title);
        songExchangeTitle.setText(songToExchange.t);

        TextView watchVideoBtn = dialog.findViewById(R.id.btn_unlock_song);
        watchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Saved first so the pager reopens on the same tab when this screen resumes.
                saveCurrentTab();

                Bundle bundle = new Bundle();
                // remember which song to unlock
                AppPrefs.putInt(getApplicationContext(), "unlockSongRewardVideo", songToExchange.id);

                ActivityNavigator.navigate(SongsActivity.this, AdmobRewardsActivity.class, bundle);
            }
        });
        dialog.show();
    }

    /**
     * Remembers the newest song id of the bundled CSV update (pref mostRecSongIdInCSV) and, once the database
     * answers, the newest song id of the local database (pref mostRecSongIdLoc, through MostRecentSongObserver).
     */
    public static void saveMostRecentSongIds(SongsActivity activity) {
        // Scans each row's first comma-separated field and keeps the largest id; a row whose first
        // field is not an integer is logged and skipped. Example: rows starting 118, 120 and id
        // give 120. An empty file stores 0.
        int lastInCSV = 0;
        List<String> rows = new CsvReader().readLines(activity.getApplicationContext(), "updates/ongoing/song.csv", true);
        for (String row : rows) {
            try {
                lastInCSV = Math.max(lastInCSV, Integer.valueOf(row.split("[,]")[0].trim()));
            } catch (NumberFormatException e) {
                SnackbarHelper.logError("SongsActivity:saveMostRecentSongIds - " + e.getMessage());
            }
        }
        AppPrefs.putInt(activity.getApplicationContext(), "mostRecSongIdInCSV", lastInCSV);

        // genreViewModel must already be set when this runs; the observer also receives
        // sessionHelper and the LiveData itself.
        LiveData<Song> latestSong = activity.genreViewModel.loadLatestSong();
        latestSong.observe(activity, new MostRecentSongObserver(activity.sessionHelper, activity, latestSong, activity));
    }

    /**
     * Opens a song's Play Games leaderboard, if the player allows it in the settings.
     */
    public void showLeaderboard(String leaderboardId) {
        saveCurrentTab();
        // Gated on gamesLeaLogin, default true, the same key behind the settings screen's games
        // login toggle; when it is off, a snackbar that stays until dismissed offers to open
        // SettingsActivity.
        if (AppPrefs.getBoolean(getApplicationContext(), "gamesLeaLogin", true)) {
            adsHelper.showLeaderboard(this, true, leaderboardId);
        } else {
            SnackbarHelper.showSnackbarOpenActivity(this, parentView, getString(R.string.enable_leaderboard_in_settings),
                    getString(R.string.action_ok), Snackbar.LENGTH_INDEFINITE, SettingsActivity.class);
        }
    }

    public void navigateHome(View view) {
        // Reached from back, with a null view, and from the toolbar navigation icon.
        saveCurrentTab();

        Bundle bundle = new Bundle();

        ActivityNavigator.navigate(SongsActivity.this, HomeActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 100 the returned intent is turned into a result: when result.b.w0() is
        // true the games_login_successful text is shown, otherwise games_login_error followed by
        // result.b.d, or by games_login_failed when that is null or empty.
        if (requestCode == 100) {
            b.c.b.a.b.a.d.c_2 result = h.a(data);

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            if (result.b.w0()) {
                alertBuilder.setMessage(getString(R.string.games_login_successful));
            } else {
                // check for status message
                String message = result.b.d;
                if ( message == null || message.isEmpty()) {
                    // prompt error message of some sort
                    message = getString(R.string.games_login_failed);
                }
                alertBuilder.setMessage(getString(R.string.games_login_error) + message);
            }

            alertBuilder.setNeutralButton(android.R.string.ok, null).show();
        }
        else if(requestCode == 177) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.games_score_save_failed));
            alertBuilder.setNeutralButton(android.R.string.ok, null).show();
        }
    }

    /**
     * Stores the pager's current position, where 0 is the playlist tab; viewPager is first
     * assigned in onResume, so this needs a prior resume.
     */
    public void saveCurrentTab() {
        Context context = getApplicationContext();
        AppPrefs.putInt(context, "setCurrentTab", viewPager.getCurrentItem());
    }

    @Override
    public void f0(int leaderboardSize) {

    }

    @Override
    public void H() {

    }

    @Override
    public void E() {

    }

    @Override
    public void q0() {

    }

    @Override
    public void n0() {

    }

    @Override
    public void p0() {

    }

    @Override
    public void A0() {

    }

    @Override
    public void B0(wg wg) {

    }
}
