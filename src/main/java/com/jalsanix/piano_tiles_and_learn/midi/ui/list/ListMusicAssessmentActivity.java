/*
 * Shows the assessment songbook as tabs, one per group whose name marks a difficulty, with the
 * user's average score in the toolbar. onCreate sets up the toolbar and resolves playMode from
 * prefs. Each onResume fetches the view models, observes the group list through
 * MusicAssessmentSongsObserver and the total scores through MusicAssessmentResultObserver, and
 * reads the saved tab index. The public statics populateTabs and showAverageScore take the
 * activity explicitly and fill the pager and the score text. The home icon, back and the menu save
 * the current tab before leaving, so the list reopens on the same tab; onActivityResult shows
 * dialogs for requests 100 and 177.
 */
package com.jalsanix.piano_tiles_and_learn.midi.ui.list;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.util.AppUtils;
import app.user.viewmodel.UserViewModel;
import app.account.ui2.AccountViewModel;
import app.viewmodel2.ArtistViewModel;
import app.viewmodel2.GenreViewModel;
import app.viewmodel2.SettingsViewModel;
import app.viewmodel2.SongViewModel;
import app.viewmodel2.SheetMusicViewModel;
import app.storage.entity.ProgressRecord;
import app.ui.songlist.SongListFragment;
import app.ui.midilist.MusicAssessmentResultObserver;
import app.ui.midilist.MusicAssessmentSearchListener;
import app.ui.midilist.MusicAssessmentSongsObserver;
import app.viewmodel.AssessmentStatsViewModel;
import app.data.AssessmentDao;

import b.c.b.a.b.a.d.d.h;
import b.c.b.a.i.a.wg;

import com.google.android.material.tabs.TabLayout;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ListMusicAssessmentActivity extends AppCompatActivity implements b.c.b.a.a.b0.c_2 {
    /**
     * Never empty after onCreate: a missing, null or empty pref becomes modeUndecided.
     */
    public String playMode;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View parentView;
    /**
     * Read in onResume with a default of 1, so a first visit opens the second tab; populateTabs
     * applies it to the pager.
     */
    public int savedTabIndex;
    /**
     * Logged-in user id, used as the key for the total-scores query.
     */
    public int selectedId;


    public GenreViewModel assessmentViewModel;
    public AssessmentStatsViewModel songsViewModel;
    public AccountViewModel deviceViewModel;
    public TextView coinsText;
    public ImageView coinsIcon;
    public AdManager adHelper;
    public LinearLayout playerContainer;
    public ImageButton searchButton;
    public ProgressBar songProgressBar;

    public ListMusicAssessmentActivity() {
        new Handler(Looper.myLooper());
        playMode = "";
    }

    /**
     * Saves the tab first so a later return can restore it, then opens the home screen.
     */
    public void onHomeClicked(View view) {
        saveCurrentTab();
        ActivityNavigator.navigate(this, HomeActivity.class, new Bundle()); // this implements the Parcelable interface
    }

    /**
     * A group gets a tab only if its noteText, lowercased and trimmed, contains begin, experience
     * or advanced; tabs keep list order, and each fragment is built from sequencePosition and
     * titled with the untrimmed noteText. Example: Beginner, Jazz and Advanced give two tabs,
     * Beginner at 0 and Advanced at 1, so a savedTabIndex of 1 opens Advanced. noteText must not
     * be null.
     */
    public static void populateTabs(ListMusicAssessmentActivity activity, List<ProgressRecord> genres) {
        TabsPagerAdapter adapter = activity.new TabsPagerAdapter(activity.getSupportFragmentManager());

        for (int g = 0; g < genres.size(); g++) {
            ProgressRecord gnr = genres.get(g);
            int gid = gnr.sequencePosition;
            String gNm = gnr.noteText;

            if (gNm.toLowerCase().trim().contains("begin") || gNm.trim().toLowerCase().contains("experience") || gNm.trim().toLowerCase().contains("advanced")) {
                SongListFragment f = new SongListFragment(gid);
                String fKey = gnr.noteText;
                // Fragments and titles are added together, so one index maps a page to its title.
                adapter.fragments.add(f);
                adapter.titles.add(fKey);
            }
        } //.end for loop of songs

        // The adapter must be set before setCurrentItem, because ViewPager ignores the index while
        // it has no pages; an index past the last tab is clamped to the last one.
        // setupWithViewPager runs last so the TabLayout builds its tabs from the filled adapter.
        activity.viewPager.setAdapter(adapter);
        activity.viewPager.setCurrentItem(activity.savedTabIndex);
        activity.tabLayout.setupWithViewPager(activity.viewPager);
    }

    // shows the average score as a percentage in the toolbar
    public static void showAverageScore(ListMusicAssessmentActivity activity, AssessmentDao.PerformanceStats stats) {
        // Total score divided by the number of results, rounded. Example: score 450 over count 5
        // gives 90, shown as "90%".
        int round = Math.round(stats.score / stats.count);
        activity.coinsText.setText(String.valueOf(round) + "%");
        // The coins slot is reused for the score: its icon becomes the grade drawable tinted dark
        // yellow.
        activity.coinsIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_round_grade_24));
        activity.coinsIcon.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorYellowDarker)));
    }

    // Pager adapter holding one fragment per tab
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled by populateTabs before the adapter is given to the pager; titles must stay as
         * long as fragments because getPageTitle indexes it by page position.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        public TabsPagerAdapter(FragmentManager manager) {
            super(manager, 1); // resume only the current fragment
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs_tabs);

        // keep screen on
        if (AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true)) {
            // The screen stays on by default when the pref has never been set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // initialize mode
        playMode = AppPrefs.getString(getApplicationContext(), "modePLayOrLearn", "modeUndecided");
        if (playMode == null || playMode.isEmpty() || playMode.equals("")) playMode = "modeUndecided";

        parentView = findViewById(R.id.parent_view);

        new HashSet<Integer>();

        // Set Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_menu_40);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationOnClickListener(this::onHomeClicked);

        // Set Page Title
        TextView toolbarPageTitle = (TextView) findViewById(R.id.toolbar_page_title);
        toolbarPageTitle.setText(getString(R.string.page_title_assessment_songbook));
    }

    /**
     * Every callback of the implemented interface (p0, q0, E, B0, n0, A0, H and f0) has an empty
     * body, so those events change nothing on this screen.
     */
    @Override
    public void p0() {
    }

    @Override
    public void q0() {
    }

    @Override
    public void E() {
    }

    @Override
    public void B0(wg item) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A ViewModelProvider scoped to this activity returns the same instance for a class on
        // later resumes, so repeated lookups do not rebuild state.
        ViewModelProvider provider = new ViewModelProvider(this);
        SheetMusicViewModel sheetModel = provider.get(SheetMusicViewModel.class);
        SongViewModel songsModel = provider.get(SongViewModel.class);
        SettingsViewModel settingsModel = provider.get(SettingsViewModel.class);
        ArtistViewModel artistModel = provider.get(ArtistViewModel.class);

        this.coinsText = (TextView) findViewById(R.id.toolbar_coins);
        this.coinsIcon = (ImageView) findViewById(R.id.toolbar_coins_icon);
        this.adHelper = new AdManager();

        provider = new ViewModelProvider(this);
        this.assessmentViewModel = provider.get(GenreViewModel.class);

        provider = new ViewModelProvider(this);
        songsModel = provider.get(SongViewModel.class);

        provider = new ViewModelProvider(this);
        UserViewModel userModel = provider.get(UserViewModel.class);

        provider = new ViewModelProvider(this);
        this.songsViewModel = provider.get(AssessmentStatsViewModel.class);

        provider = new ViewModelProvider(this);
        deviceViewModel = provider.get(AccountViewModel.class);
        selectedId = AccountViewModel.getLoggedInUserId(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        LiveData<List<ProgressRecord>> genresList = this.assessmentViewModel.loadGenres();
        genresList.observe(this, new MusicAssessmentSongsObserver(this, genresList));

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // restore the saved tab
        savedTabIndex = AppPrefs.getInt(getApplicationContext(), "setCurrentAssessmentTab", 1);

        LinearLayout controlView = (LinearLayout) findViewById(R.id.player_control);
        controlView.setBackgroundColor(getResources().getColor(R.color.colorBlueDark));

        songProgressBar = (ProgressBar) findViewById(R.id.song_progressbar);
        songProgressBar.setProgress(0);
        songProgressBar.setMax(10000);

        playerContainer = (LinearLayout) findViewById(R.id.player_container);
        // The player area and the search button start hidden on every resume.
        playerContainer.setVisibility(View.GONE);

        // search button for songs
        searchButton = (ImageButton) findViewById(R.id.header_search_btn);
        searchButton.setOnClickListener(new MusicAssessmentSearchListener(this));
        searchButton.setVisibility(View.GONE);

        // load in average scores
        this.songsViewModel.getTotalScores(selectedId).observe(this, new MusicAssessmentResultObserver(this));

        // start preload advertising
        AdManager.preload(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public AdManager leaderboardHelper = new AdManager();

    // before another screen opens from the list: the tab is kept for the return
    public void prepareToLeave() {
        saveCurrentTab();
    }

    /**
     * Needs viewPager, which onResume assigns; the stored index is what the next onResume reads
     * into savedTabIndex.
     */
    public void saveCurrentTab() {
        AppPrefs.putInt(getApplicationContext(), "setCurrentAssessmentTab", this.viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // save current tab
        saveCurrentTab();

        // Back skips the default handling and opens the home screen once the tab is saved.
        ActivityNavigator.navigate(this, HomeActivity.class, new Bundle()); // this implements the Parcelable interface
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // save current tab
        saveCurrentTab();

        // menu items are globaly handled via utility function
        final boolean handled = AppUtils.handleMenuItem(this, item);
        // Items the utility does not handle go to the default activity handling; the tab is saved
        // either way.
        if (!handled) {
            return super.onOptionsItemSelected(item);
        } else {
            return handled;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 100: h.a turns the returned intent into a result, and a dialog reports either
        // success or the error prefix followed by the result's text. When that text is null or
        // empty, the generic failure string is used instead.
        if (requestCode == 100) { // RC_SIGN_IN
            b.c.b.a.b.a.d.c_2 signInResult = h.a(intent);

            AlertDialog.Builder dialogToShow;
            if (signInResult.b.w0()) {
                String message = this.getString(R.string.games_login_successful);
                dialogToShow = new AlertDialog.Builder(this).setMessage(message);
            } else {
                String message = signInResult.b.d;
                if (message == null || message.isEmpty()) {
                    message = this.getString(R.string.games_login_failed);
                }
                dialogToShow = new AlertDialog.Builder(this)
                        .setMessage(this.getString(R.string.games_login_error) + message);
            }
            dialogToShow.setNeutralButton(android.R.string.ok, null).show();
        }

        // Request 177 shows the save-failed dialog whatever resultCode is; the two request checks
        // are independent.
        if (requestCode == 177) { // score save result
            AlertDialog.Builder dialogToShow = new AlertDialog.Builder(this)
                    .setMessage(this.getString(R.string.games_score_save_failed));
            dialogToShow.setNeutralButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);

        // hide menu item that is already open
        MenuItem itemRemove = menu.findItem(R.id.header_menu_assessment_songbook);
        int itemId = itemRemove.getItemId();
        menu.removeItem(itemId);

        // The songbook entry is removed because this screen is the songbook, while the account
        // entry is only hidden, as on the device list screen.
        MenuItem itemRemove2 = menu.findItem(R.id.header_menu_account);
        itemRemove2.setVisible(false);

        return true;
    }

    @Override
    public void n0() { }

    @Override
    public void A0() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void H() {
    }

    @Override
    public void f0(int i) {
    }


}
