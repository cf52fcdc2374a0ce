/*
 * Lists the songs in the user's playlist and wires each row's actions. onCreateView builds a Room
 * query that joins song, artist, playlist and the logged-in user's scores. It wraps the query in
 * LiveData that re-runs whenever any of those four tables changes, and each result goes into the
 * adapter while its ids are recorded in SongsActivity.songIds, which SongsFragment.addToPlaylist
 * reads. Row taps reach the inner listener classes, which either call the static helpers
 * removeFromPlaylist and openChooser or hand the item to SongsActivity dialogs, so the host
 * activity must be a SongsActivity.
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

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActivityNavigator;
import app.dialogs.SnackbarHelper;
import app.piano.repository.PianoRepository;
import app.instrument.ui.SongAdapter;
import app.data.dao.MusicCatalog;
import app.data.dao.SongDaoImpl;
import app.data.dao.SongListQuery;
import app.loader.GradeManager;
import app.viewmodel2.InstrumentViewModel;
import app.viewmodel2.SongViewModel;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.List;

/**
 * Shows the songs of the user's playlist.
 */

public class PlaylistFragment extends Fragment {
    /**
     * Defaults to 1; the system rebuilds fragments through the no-argument constructor, so a value
     * passed to the other constructor does not survive recreation.
     */
    public int mode = 1;
    public SongAdapter adapter;
    public SongViewModel viewModel;
    public InstrumentViewModel dbViewModel;
    /**
     * Loads the tapped song's grades just before the chooser opens.
     */
    public GradeManager player = new GradeManager();

    public PlaylistFragment(int mode) {
        this.mode = mode;
    }

    public PlaylistFragment() {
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
        mRecyclerView.setAdapter(this.adapter = new SongAdapter(requireContext()));

        // ViewModel for database actions
        dbViewModel = new ViewModelProvider(this).get(InstrumentViewModel.class);

        // ViewModel for local data access
        viewModel = new ViewModelProvider(this).get(SongViewModel.class);

        // populate view-adapter with data
        final SongDaoImpl songDao =
                (SongDaoImpl) this.viewModel.database.songDao;
        // The user id is read as an int preference, defaulting to 1 when absent, and turned into a
        // string that is parsed back when it is bound below.
        final String profileLoggedInUserId =
                AppPrefs.getInt(viewModel.database.application.getApplicationContext(),
                        "profileLoggedInUserId", 1) + "";
        // Only songs with s = 1 that have both a playlist row and an artist row come back. The
        // score join is a left join, so songs this user has never scored still appear with null
        // scores. The highest playlist.o comes first, and the single placeholder is the user id.
        final RoomSQLiteQuery query =
                RoomSQLiteQuery.acquire("SELECT song.*, artist.t as artistName, score_song.score_l as score_l, score_song.score_p as score_p FROM song LEFT JOIN score_song ON (song.id = score_song.songId AND score_song.userId = ?) JOIN playlist ON (song.id = playlist.s) JOIN artist ON (song.artist = artist.id) WHERE song.s = 1  ORDER BY playlist.o DESC", 1);
        query.bindLong(1, Integer.valueOf(profileLoggedInUserId));
        // The table names tell Room's invalidation tracker which writes should re-run the query,
        // so a playlist insert or delete elsewhere refreshes this list without a manual reload.
        final LiveData playlistSongs =
                songDao.__db.getInvalidationTracker().createLiveData(
                        new String[]{
                                "song", "score_song", "playlist", "artist"
                        }, false, new SongListQuery(songDao, query));

        // Tied to the view lifecycle, so the observer stops when the view is destroyed and a new
        // one is attached on the next onCreateView.
        playlistSongs.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                List<MusicCatalog.AssessmentItem> list = (List<MusicCatalog.AssessmentItem>) data;
                // Each emission adds every shown id to the shared SongsActivity.songIds, which
                // SongsFragment.addToPlaylist checks before adding a song.
                for (MusicCatalog.AssessmentItem item : list) {
                    SongsActivity.songIds.add(item.id);
                }
                // The adapter takes the list as given and redraws all rows.
                adapter.songs = list;
                adapter.notifyDataSetChanged();
            }
        });

        // Empty anonymous subclasses of the inner listener classes, so each handler keeps this
        // fragment as its outer instance.
        adapter.menuCallback = new SongMenuListener() {
        };

        adapter.playCallback = new SongPlayCallbackImpl() {
        };

        adapter.learnCallback = new SongLearnCallbackImpl() {
        };

        adapter.learnDelegate = new SongLearnListenerImpl() {
        };

        adapter.playDelegate = new SongPlayListenerImpl() {
        };

        return root;
    }

    /**
     * Removes one song from the playlist. The database write runs on ProjectDatabase's write
     * executor, so the snackbar appears before the row is gone; once it is deleted, the LiveData
     * query above re-runs and the adapter gets the new list. Only exceptions raised on this thread
     * reach the catch, which shows the error snackbar instead; a failure inside the background
     * write does not.
     */
    public static void removeFromPlaylist(PlaylistFragment fragment, MusicCatalog.AssessmentItem item) {
        try {
            final PianoRepository repository = fragment.dbViewModel.database;
            final int songId = item.id;
            // The id is read into a local first, so the lambda captures only an int and the
            // repository.
            ProjectDatabase.databaseWriteExecutor.execute(() -> repository.removeFromPlaylist(songId));
            SongsActivity.songIds.remove(item.id);
            fragment.adapter.notifyDataSetChanged();

            // popup snack
            SnackbarHelper.showSnackbar(fragment.requireActivity(),
                    fragment.requireActivity().findViewById(R.id.parent_view),
                    item.t + " has been removed",
                    fragment.getString(R.string.action_ok),
                    0);
        } catch (Exception e) {
            // popup snack
            SnackbarHelper.showSnackbar(fragment.requireActivity(),
                    fragment.requireActivity().findViewById(R.id.parent_view),
                    item.t + " error removing playlist item",
                    fragment.getString(R.string.action_ok),
                    0);
        }
    }

    /**
     * Opens the chooser for the song in play or learn mode, with its grades loaded.
     */
    public static void openChooser(PlaylistFragment fragment, MusicCatalog.AssessmentItem item, String mode) {
        // Grades are loaded and the mode is stored under "modePLayOrLearn" before ChooserActivity
        // is launched; the cast on the next line requires a SongsActivity host.
        fragment.player.loadSongGrades(fragment.requireActivity(), fragment.requireActivity(),
                fragment.requireActivity(), item.id);
        AppPrefs.putString(fragment.requireContext(), "modePLayOrLearn", mode);
        ((SongsActivity) fragment.requireActivity()).saveCurrentTab();
        // The bundle carries the song id, title and artist name under the playingNow keys.
        final Bundle bundle = new Bundle();
        bundle.putInt("playingNowSongId", item.id);
        bundle.putString("playingNowSong", item.t);
        bundle.putString("playingNowSongBy", item.artistName);
        ActivityNavigator.launch(fragment.requireActivity(), ChooserActivity.class, bundle);
    }

    /**
     * The row's "more" menu: remove the song from the playlist or open its leaderboard.
     */
    public class SongMenuListener implements SongAdapter.SongMenuCallback {

        /**
         * Delegates to the static helper with the enclosing fragment.
         */
        public void removeFromPlaylist(MusicCatalog.AssessmentItem item) {
            PlaylistFragment.removeFromPlaylist(PlaylistFragment.this, item);
        }

        /**
         * Passes the item's leaderboardL value to the host activity.
         */
        public void showLeaderboard(MusicCatalog.AssessmentItem item) {
            ((SongsActivity) requireActivity()).showLeaderboard(item.leaderboardL);
        }
    }

    /**
     * Play tapped on a song that is unlocked by watching a rewarded video.
     */
    public class SongPlayListenerImpl implements SongAdapter.SongPlayListener {

        public void onShowRewardsDialog(MusicCatalog.AssessmentItem item) {
            ((SongsActivity) requireActivity()).showRewardsVideoDialog(item);
        }
    }

    /**
     * Play or learn tapped on a song that is unlocked with coins.
     */
    public class SongLearnListenerImpl implements SongAdapter.SongLearnListener {

        public void onShowCoinsDialog(MusicCatalog.AssessmentItem item) {
            ((SongsActivity) requireActivity()).showCoinsDialog(item);
        }
    }

    public class SongPlayCallbackImpl implements SongAdapter.SongPlayCallback {

        public void onPLayClicked(MusicCatalog.AssessmentItem item) {
            // "modePlay" is the value openChooser stores under "modePLayOrLearn".
            openChooser(PlaylistFragment.this, item, "modePlay");
        }
    }

    public class SongLearnCallbackImpl implements SongAdapter.SongLearnCallback {

        public void onLearnClicked(MusicCatalog.AssessmentItem item) {
            // "modeLearn" is the value openChooser stores under "modePLayOrLearn".
            openChooser(PlaylistFragment.this, item, "modeLearn");
        }
    }
}
