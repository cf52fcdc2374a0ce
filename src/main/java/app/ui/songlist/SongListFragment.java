/*
 * Shows one genre's songs as an assessment list paired with the current user's best scores.
 * Creating the view builds the adapter, reads the logged-in user id and observes the genre's
 * songs; each songs emission drops repeated ids, then observes the best scores, whose observer
 * gives both lists to the adapter. Row callbacks are attached as small listener classes holding
 * this fragment.
 */
package app.ui.songlist;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui2.AccountViewModel;
import app.data.dao.MusicCatalog;
import app.loader.GradeManager;
import app.ui.assessment.MusicAssessmentAdapter;
import app.viewmodel.AssessmentStatsViewModel;
import app.viewmodel2.SongViewModel;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

public class SongListFragment extends Fragment {
    /**
     * Genre to list, 1 unless the one-argument constructor sets it; read once when the view is
     * created.
     */
    public int genreId = 1;
    public SongViewModel songViewModel;
    public GradeManager songCache = new GradeManager();
    public AssessmentStatsViewModel genreSongViewModel;
    public AccountViewModel songDatabase;
    public int currentUserId;
    public MusicAssessmentAdapter adapter;
    /**
     * Best-scores LiveData observed last, kept so a new songs emission can detach it before
     * observing a fresh one.
     */
    private LiveData bestScoresLive;

    public SongListFragment() {}

    public SongListFragment(int genreId) {
        this.genreId = genreId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_song, container, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Must exist before the songs observer is added, because the chained SongListObserver
        // writes into it.
        adapter = new MusicAssessmentAdapter(getActivity(), requireActivity());
        recyclerView.setAdapter(adapter);

        // Scoped to the hosting activity and shared with it; the song and stats view models below
        // are scoped to this fragment.
        songDatabase = new ViewModelProvider(getActivity()).get(AccountViewModel.class);
        currentUserId = AccountViewModel.getLoggedInUserId(getActivity());

        songViewModel = new ViewModelProvider(this).get(SongViewModel.class);
        genreSongViewModel = new ViewModelProvider(this).get(AssessmentStatsViewModel.class);

        LiveData<List<MusicCatalog.AssessmentItem>> songsLive = songViewModel.getSongBasicInfoByGenreTask(genreId);
        // Tied to the view lifecycle, so observation stops when the view is destroyed, not only
        // the fragment.
        songsLive.observe(getViewLifecycleOwner(), result -> {
            // A song may be listed once per genre entry; keep only its first occurrence
            List<MusicCatalog.AssessmentItem> list = new ArrayList<>();
            // Ids kept so far, checked by linear scan; e.g. ids 4, 7, 4 keep the first 4 and the
            // 7.
            List<Integer> all = new ArrayList<>();
            for (MusicCatalog.AssessmentItem item : result) {
                if(!all.contains(item.id)) {
                    list.add(item);
                    all.add(item.id);
                }
            }

            LiveData results = genreSongViewModel.getBestScores(currentUserId);
            // Without this, each songs emission would leave an older observer attached that keeps
            // writing an outdated song list into the adapter.
            if (bestScoresLive != null) {
                bestScoresLive.removeObservers(getViewLifecycleOwner());
            }
            bestScoresLive = results;
            // The deduplicated list is captured here and paired with every scores emission.
            results.observe(getViewLifecycleOwner(), new SongListObserver(this, list));
        });

        adapter.setMoreActionListener(new MoreMenuListenerImpl(this) {

        });
        adapter.setLearnListener(new ActivityLearnListener(this) {
        });
        adapter.setGradingListener(new ActivityGradingListener(this) {

        });

        return rootView;
    }

    // the row callbacks: the adapter reaches the fragment (and its activity) through them
    public static class MoreMenuListenerImpl implements MusicAssessmentAdapter.MoreActionListener {
        /**
         * Final and set once, so each listener stays bound to the fragment that created it.
         */
        public final SongListFragment fragment;

        public MoreMenuListenerImpl(SongListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class ActivityLearnListener implements MusicAssessmentAdapter.LearnListener {
        public final SongListFragment fragment;

        public ActivityLearnListener(SongListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class ActivityGradingListener implements MusicAssessmentAdapter.GradingListener {
        public final SongListFragment fragment;

        public ActivityGradingListener(SongListFragment fragment) {
            this.fragment = fragment;
        }
    }
}
