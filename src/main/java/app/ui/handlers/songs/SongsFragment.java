/*
 * Lists the songs for one mode and wires each row's actions. For mode 1 it runs its own Room query
 * over preloaded songs whose g column equals the mode, joins in the logged-in user's scores, and
 * re-runs it on changes to song, score_song or artist. Any other mode goes through
 * SongViewModel.getSongs, and repeated ids are dropped. Play and learn taps save the mode, load
 * grades and open ChooserActivity. The more menu adds songs to the playlist using the
 * SongsActivity.songIds that PlaylistFragment fills, and coin or video songs open SongsActivity
 * dialogs, so the host must be a SongsActivity.
 */
package app.ui.handlers.songs;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;
import app.prefs.AppPrefs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActivityNavigator;
import app.dialogs.SnackbarHelper;
import app.piano.repository.PianoRepository;
import app.instrument.ui.SongsAdapter;
import app.data.dao.MusicCatalog;
import app.data.dao.SongDaoImpl;
import app.data.dao.SongSummaryWithBestScoresListCall;
import app.storage.entity.HistoryRecord;
import app.loader.GradeManager;
import app.viewmodel2.InstrumentViewModel;
import app.viewmodel2.SongViewModel;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows the songs for the given mode.
 */

public class SongsFragment extends Fragment {
    /**
     * Selects which query feeds the list; set by the one-argument constructor and left at 1 when
     * the system recreates the fragment through the no-argument one.
     */
    public int mode = 1;
    public SongsAdapter adapter;
    public SongViewModel viewModel;
    public InstrumentViewModel dbViewModel;
    /**
     * Loads the grades of the tapped song before ChooserActivity is launched.
     */
    public GradeManager player = new GradeManager();

    public SongsFragment(int mode) {
        this.mode = mode;
    }

    public SongsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View root =
                inflater.inflate(R.layout.fragment_music_song, container, false);

        // instantiate the recycler view
        RecyclerView mRecyclerView = root.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(this.adapter = new SongsAdapter(requireContext()));

        // ViewModel for database actions
        dbViewModel = new ViewModelProvider(this).get(InstrumentViewModel.class);

        // ViewModel for local data access
        viewModel = new ViewModelProvider(this).get(SongViewModel.class);

        // populate view-adapter with data
        if (mode == 1) {
            final SongDaoImpl songDao =
                    (SongDaoImpl) this.viewModel.database.songDao;
            // Preference int, defaulting to 1, turned into a string and parsed back when bound.
            final String profileLoggedInUserId =
                    AppPrefs.getInt(viewModel.database.application.getApplicationContext(),
                            "profileLoggedInUserId", 1) + "";
            // Two placeholders: the user id for the score join and the mode for song.g, so in this
            // branch g = 1. The left join keeps songs the user has not scored, with null scores.
            final RoomSQLiteQuery query =
                    RoomSQLiteQuery.acquire("SELECT song.*, artist.t as artistName, score_song.score_l as score_l, score_song.score_p as score_p FROM song LEFT JOIN score_song ON (song.id = score_song.songId AND score_song.userId = ?) JOIN artist ON (song.artist = artist.id) WHERE song.g = ? AND song.s = 1 AND song.preloaded = 1", 2);
            query.bindLong(1, Integer.valueOf(profileLoggedInUserId));
            query.bindLong(2, mode);
            // Room re-runs the query when any listed table is written. The observer is bound to
            // the activity lifecycle rather than the view's, so it keeps receiving lists until the
            // activity is destroyed.
            songDao.__db.getInvalidationTracker().createLiveData(
                    new String[]{
                            "song", "score_song", "artist"
                    }, false, new SongSummaryWithBestScoresListCall(songDao, query))
                    .observe(requireActivity(), new Observer() {
                        @Override
                        public void onChanged(Object data) {
                            List<MusicCatalog.AssessmentItem> list = (List<MusicCatalog.AssessmentItem>) data;
                            adapter.songs = list;
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            // Observed against the activity lifecycle, like the mode 1 branch.
            this.viewModel.getSongs(mode).observe(requireActivity(),
                    new Observer() {
                        @Override
                        public void onChanged(Object data) {
                            List<MusicCatalog.AssessmentItem> songSummaries = (List<MusicCatalog.AssessmentItem>) data;

                            // drop repeated songs, keeping the first of each id
                            final ArrayList<MusicCatalog.AssessmentItem> songs = new ArrayList<>();
                            // Seen ids are kept in a list, so each check scans it. For ids 4, 7, 4
                            // the result holds the first 4 and the 7.
                            ArrayList<Integer> ids = new ArrayList<>();
                            for (MusicCatalog.AssessmentItem x : songSummaries) {
                                if (!ids.contains(x.id)) {
                                    ids.add(x.id);
                                    songs.add(x);
                                }
                            }
                            adapter.songs = songs;
                            adapter.notifyDataSetChanged();
                        }
                    });
        }

        // Empty anonymous subclasses keep this fragment as the outer instance of each handler.
        adapter.moreHost = new SongMenuListener() {
        };

        // Play loads the song's grades, stores "modePlay" under "modePLayOrLearn", lets the
        // activity save its current tab, then launches ChooserActivity with the song id, title and
        // artist.
        adapter.playCallback = new SongsAdapter.PlayActionCallback() {
            @Override
            public void onAction(View view, MusicCatalog.AssessmentItem item) {
                player.loadSongGrades(requireActivity(), requireActivity(),
                        requireActivity(), item.id);
                AppPrefs.putString(requireContext(), "modePLayOrLearn",
                        "modePlay");
                ((SongsActivity) requireActivity()).saveCurrentTab();
                final Bundle bundle = new Bundle();
                bundle.putInt("playingNowSongId", item.id);
                bundle.putString("playingNowSong", item.t);
                bundle.putString("playingNowSongBy", item.artistName);
                ActivityNavigator.launch(requireActivity(), ChooserActivity.class, bundle);
            }
        };

        // learn button clicked
        adapter.learnCallback = new SongsAdapter.LearnActionCallback() {
            // Same steps as play, except the stored mode is "modeLearn".
            @Override
            public void onAction(View view, MusicCatalog.AssessmentItem item) {
                player.loadSongGrades(requireActivity(), requireActivity(),
                        requireActivity(), item.id);
                AppPrefs.putString(requireContext(), "modePLayOrLearn",
                        "modeLearn");
                ((SongsActivity) requireActivity()).saveCurrentTab();
                final Bundle bundle = new Bundle();
                bundle.putInt("playingNowSongId", item.id);
                bundle.putString("playingNowSong", item.t);
                bundle.putString("playingNowSongBy", item.artistName);
                ActivityNavigator.launch(requireActivity(), ChooserActivity.class, bundle);
            }
        };

        adapter.levelHandler = new CoinsSongListener() {
        };

        adapter.videoHandler = new VideoSongListener() {
        };

        return root;
    }

    /**
     * Adds a song to the playlist unless its id is already among the SongsActivity.songIds that
     * PlaylistFragment's observer records; either way a snackbar reports the outcome.
     */
    public static void addToPlaylist(SongsFragment fragment, MusicCatalog.AssessmentItem item) {
        Boolean exists = false;
        for (Integer id : SongsActivity.songIds) {
            // The Integer is unboxed for the comparison, so equal id values match.
            if (id == item.id) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            // The record carries the song id, its title and a creation time.
            final HistoryRecord historyRecord = new HistoryRecord();
            historyRecord.entryId = item.id;
            historyRecord.label = item.t;
            // days to millis
            final long days = TimeUnit.DAYS.toMillis(0);
            final long now = System.currentTimeMillis() - days;
            final long hours = TimeUnit.HOURS.toMillis(0);
            historyRecord.createdAt = new Date(now + hours);
            try {
                final PianoRepository repository = fragment.dbViewModel.database;
                // The insert runs on the write executor, so the success snackbar shows before the
                // row exists; PlaylistFragment's query picks up the row once it is written.
                ProjectDatabase.databaseWriteExecutor.execute(() -> repository.addToPlaylist(historyRecord));
                // popup snack
                SnackbarHelper.showSnackbar(fragment.requireActivity(),
                        fragment.requireActivity().findViewById(R.id.parent_view),
                        item.t + " has been added to playlist",
                        fragment.getString(R.string.action_ok),
                        0);
            } catch (Exception e) {
                // failures are ignored
            }

        } else {
            // popup snack
            SnackbarHelper.showSnackbar(fragment.requireActivity(),
                    fragment.requireActivity().findViewById(R.id.parent_view),
                    item.t + " is already in your playlist",
                    fragment.getString(R.string.action_ok),
                    0);
        }

    }

    /**
     * The row's "more" menu: add the song to the playlist or open its leaderboard.
     */
    public class SongMenuListener implements SongsAdapter.SongMoreMenuHost {

        public void addToPlaylist(MusicCatalog.AssessmentItem item) {
            // Delegates to the static helper with the enclosing fragment.
            SongsFragment.addToPlaylist(SongsFragment.this, item);
        }

        /**
         * Passes the item's leaderboardL value to the host activity.
         */
        public void showLeaderboard(MusicCatalog.AssessmentItem item) {
            ((SongsActivity) requireActivity()).showLeaderboard(item.leaderboardL);
        }
    }

    /**
     * A song that is unlocked by watching a rewarded video.
     */
    public class VideoSongListener implements SongsAdapter.VideoActionHandler {

        /**
         * Hands the item to the host activity's rewarded-video dialog.
         */
        public void onVideoSongClick(MusicCatalog.AssessmentItem item) {
            ((SongsActivity) requireActivity()).showRewardsVideoDialog(item);
        }
    }

    /**
     * A song that is unlocked with coins.
     */
    public class CoinsSongListener implements SongsAdapter.LevelActionHandler {

        /**
         * Hands the item to the host activity's coins dialog.
         */
        public void onCoinsSongClick(MusicCatalog.AssessmentItem item) {
            ((SongsActivity) requireActivity()).showCoinsDialog(item);
        }
    }
}
