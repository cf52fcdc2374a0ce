/*
 * Builds the profile page from two LiveData sources keyed by the logged-in user's id. The first is
 * the user row, observed through LoginResultObserver with ProfileProgressCallback as the account
 * view model's loginListener. The second is the played-songs list, read straight from the song
 * database by loadPlayedSongs and handed to ProfileListObserver. refreshProfile replaces both
 * sources each time it runs and detaches the old observers first, so it can be called again to
 * reload. The adapter callbacks and page buttons are wired once in onCreate to holder and listener
 * classes that take the activity.
 */
package com.jalsanix.piano_tiles_and_learn.account.ui.user;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.user.listeners.OpenSongsFromProfileButtonListener;
import app.account.ui.user.listeners.OpenSongsFromProfileCardListener;
import app.account.ui.user.listeners.OpenSongsFromProfileListener;
import app.account.ui.user.listeners.ProfileAccountClickListener;
import app.account.ui.user.listeners.ProfileActivityHolder;
import app.account.ui.user.listeners.ProfileClickHolder;
import app.account.ui.user.listeners.ProfileDataHolder;
import app.account.ui.user.listeners.ProfileListObserver;
import app.account.ui.user.listeners.ProfileProgressCallback;
import app.account.ui.user.listeners.ProfileRefreshClickListener;
import app.account.ui2.AccountViewModel;
import app.account.ui2.LoginResultObserver;
import app.data.dao.MusicCatalog;
import app.data.dao.SongDaoImpl;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.loader.GradeManager;
import app.user.model.User;
import app.user.viewmodel.UserViewModel;
import app.util.AppUtils;
import app.results.adapter.ProfileAdapter;
import app.viewmodel2.SongViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * "My progress": the logged-in user's avatar, name and status, the progress and grading bars, and the songs the
 * user has played with their learn and play scores (a row replays the song in learn or play mode, or opens its
 * leaderboard).
 */
public class ProfileActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public TextView pageTitle;
    public AccountViewModel accountViewModel;
    public UserViewModel userViewModel;
    public ProfileAdapter profileAdapter;
    public View emptyView;
    public RecyclerView listView;
    public ImageView iconView;
    public TextView usernameText;
    public TextView statusText;
    public TextView progressPercentText;
    public TextView gradingPercentText;
    public ProgressBar progressBar;
    public ProgressBar gradingBar;
    public View progressContainer;
    public View gradingContainer;
    public AdManager leaderboardHelper = new AdManager();
    public GradeManager songHelper = new GradeManager();
    /**
     * Both are kept only so refreshProfile can detach the previous observers before replacing
     * them.
     */
    public LiveData<User> user;
    public LiveData<List<MusicCatalog.AssessmentItem>> playedSongs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_profile);
        AppUtils.startPrefetch();

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_profile));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(
                getApplicationContext(),
                R.drawable.ic_round_arrow_back_24));
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Both come from this activity's ViewModelProvider, so they outlive a rotation.
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        iconView = findViewById(R.id.profile_me_icon);
        usernameText = findViewById(R.id.profile_me_name);
        statusText = findViewById(R.id.profile_me_status);
        progressContainer = findViewById(R.id.profile_progress_container);
        progressBar = findViewById(R.id.profile_progress_bar);
        progressPercentText = findViewById(R.id.profile_progress_percent);
        gradingContainer = findViewById(R.id.profile_grading_container);
        gradingBar = findViewById(R.id.profile_grading_bar);
        gradingPercentText = findViewById(R.id.profile_grading_percent);
        emptyView = findViewById(R.id.page_empty);

        listView = findViewById(R.id.page_recyclerview);
        profileAdapter = new ProfileAdapter(this);
        profileAdapter.playCallback = new ProfileDataHolder(this);
        profileAdapter.modeCallback = new ProfileActivityHolder(this);
        profileAdapter.deleteCallback = new ProfileClickHolder(this);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(profileAdapter);

        findViewById(R.id.action_account).setOnClickListener(new ProfileAccountClickListener(this));
        findViewById(R.id.action_refresh).setOnClickListener(new ProfileRefreshClickListener(this));
        findViewById(R.id.action_songs).setOnClickListener(new OpenSongsFromProfileButtonListener(this));
        findViewById(R.id.action_songs_more).setOnClickListener(new OpenSongsFromProfileListener(this));
        findViewById(R.id.action_songs_card).setOnClickListener(new OpenSongsFromProfileCardListener(this));
        // Unlike the other actions this one is inline: it opens AccountLoginOrManageActivity with
        // the manage flag set in the Bundle.
        findViewById(R.id.action_manage_accounts).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("pageLoginOrManage_Manage", true);
            ActivityNavigator.navigate(this, AccountLoginOrManageActivity.class, bundle);
        });

        // First load of both the header and the list.
        refreshProfile(this);
    }

    /**
     * Loads the logged-in user (the header and the bars) and the songs the user has played (the list).
     */
    public static void refreshProfile(ProfileActivity activity) {
        // One id read per refresh keys both queries, so the header and the list always describe
        // the same account.
        int userId = AccountViewModel.getLoggedInUserId(activity);
        activity.accountViewModel.loginListener = new ProfileProgressCallback(activity);
        // Without removing them, each refresh would leave the previous LiveData's observer
        // attached, and the same result would be handled more than once.
        if (activity.user != null) {
            activity.user.removeObservers(activity);
        }
        activity.user = activity.userViewModel.getUser(userId);
        activity.user.observe(activity, new LoginResultObserver(activity.accountViewModel));

        // The same applies to the song list: the old LiveData would keep re-running its query and
        // pushing rows to a second ProfileListObserver.
        if (activity.playedSongs != null) {
            activity.playedSongs.removeObservers(activity);
        }
        activity.playedSongs = loadPlayedSongs(activity, userId);
        activity.playedSongs.observe(activity, new ProfileListObserver(activity));
    }

    // the songs with a score_song row of the user, with the user's learn/play scores and performance, last played first
    public static LiveData<List<MusicCatalog.AssessmentItem>> loadPlayedSongs(ProfileActivity activity, int userId) {
        // The SongViewModel's DAO is cast to SongDaoImpl only to reach its __db; the cast fails if
        // songDao is any other implementation.
        SongDaoImpl songDao = (SongDaoImpl) new ViewModelProvider(activity).get(SongViewModel.class).database.songDao;
        // The inner joins keep only rows whose song and artist both exist, and they give one row
        // per score_song row, so a song with two score_song rows for the user is listed twice; the
        // 1 is the argument count.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT song.id, song.t, song.leaderboard_l, artist.t AS artistName, score_song.score_l, score_song.score_p, score_song.performance FROM score_song JOIN song ON (song.id = score_song.songId) JOIN artist ON (song.artist = artist.id) WHERE score_song.userId = ? ORDER BY score_song.id DESC", 1);
        // Bind indexes start at 1, matching the single ? placeholder.
        query.bindLong(1, userId);
        // The LiveData re-runs PlayedSongsQuery on Room's query executor whenever song, score_song
        // or artist changes; false means the query is not wrapped in a transaction.
        return songDao.__db.getInvalidationTracker().createLiveData(new String[]{"song", "score_song", "artist"}, false,
                new PlayedSongsQuery(songDao.__db, query));
    }

    /**
     * Reads the played-songs query into AssessmentItem objects each time the LiveData asks; one
     * instance is reused for every re-run.
     */
    public static class PlayedSongsQuery implements Callable<List<MusicCatalog.AssessmentItem>> {
        public final RoomDatabase database;
        public final RoomSQLiteQuery statement;

        public PlayedSongsQuery(RoomDatabase database, RoomSQLiteQuery statement) {
            this.database = database;
            this.statement = statement;
        }

        @Override
        public List<MusicCatalog.AssessmentItem> call() {
            // No cancellation signal and no copying of the cursor; the rows are read before it
            // closes.
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // Sized from the row count so the list does not grow while it fills.
                List<MusicCatalog.AssessmentItem> songs = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    MusicCatalog.AssessmentItem song = new MusicCatalog.AssessmentItem();
                    // Columns are read by position in SELECT order (0 id through 6 performance),
                    // so changing the SELECT list means changing these indexes too.
                    song.id = cursor.getInt(0);
                    song.t = cursor.getString(1);
                    song.leaderboardL = cursor.getString(2);
                    song.artistName = cursor.getString(3);
                    song.scoreL = cursor.getInt(4);
                    song.scoreP = cursor.getInt(5);
                    song.performance = cursor.getFloat(6);
                    songs.add(song);
                }
                return songs;
            } finally {
                // Closed in finally so an exception while reading still frees the cursor.
                cursor.close();
            }
        }

        @Override
        protected void finalize() {
            statement.release();
        }
    }

    // no logged-in user: the guest's texts, no bars; the list stays for the songs the guest played
    public void showEmptyState() {
        iconView.setImageDrawable(getDrawable(R.drawable.ic_round_account_circle_36));
        usernameText.setText(getString(R.string.profile_guest_name));
        statusText.setText(getString(R.string.page_desc_watch_profile));
        progressContainer.setVisibility(View.GONE);
        gradingContainer.setVisibility(View.GONE);
        // Shown only when no played songs are already listed; for example, a guest with three rows
        // keeps the list and sees no empty view.
        if (profileAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.header_menu_common, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the account item opens the login or the logout dialog
        boolean res = AppUtils.handleHeaderMenu(this, item, accountViewModel);
        // Anything handleHeaderMenu leaves unhandled goes to the default handling.
        if (!res) res = super.onOptionsItemSelected(item);
        return res;
    }
}
