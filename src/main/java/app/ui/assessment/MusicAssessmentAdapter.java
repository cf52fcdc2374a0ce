/*
 * Shows assessment songs in a RecyclerView, one row per entry in songs, each with title, artist
 * and the score found for it in grades. Each row wires three actions: an overflow menu handled by
 * MoreMenuItemClickListener, a grade area that opens GradingActivity, and a learn area that saves
 * the song to preferences and opens ViewMusicAssessmentActivity. The listener interfaces declare
 * no methods, so the click handlers cast them to SongListFragment's concrete listener classes to
 * reach the fragment.
 */
package app.ui.assessment;

import androidx.appcompat.widget.PopupMenu;
import app.prefs.AppPrefs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActivityNavigator;
import app.dialogs.SnackbarHelper;
import app.data.dao.MusicCatalog;
import app.ui.songlist.SongListFragment;
import app.ui.songlist.SongListFragment.ActivityGradingListener;
import app.ui.songlist.SongListFragment.ActivityLearnListener;
import app.data.AssessmentDao;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicAssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caches the row's views, looked up once by id from the item_music_assessment layout.
     */
    public class MusicAssessmentViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;

        public TextView titleView, briefView, songPlayView, songLearnView, songGradeView;

        public View songPlayContainer, songLearnContainer, songGradeContainer;

        public ImageButton moreButton;

        public MusicAssessmentViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.image);
            titleView = (TextView) view.findViewById(R.id.title);
            briefView = (TextView) view.findViewById(R.id.brief);
            moreButton = (ImageButton) view.findViewById(R.id.more);
            songPlayView = (TextView) view.findViewById(R.id.song_play);
            songLearnView = (TextView) view.findViewById(R.id.song_learn);
            songGradeView = (TextView) view.findViewById(R.id.song_grade);
            songPlayContainer = view.findViewById(R.id.song_play_container);
            songLearnContainer = view.findViewById(R.id.song_learn_container);
            songGradeContainer = view.findViewById(R.id.song_grade_container);
        }
    }

    /**
     * Row order and count come from songs alone.
     */
    public List<MusicCatalog.AssessmentItem> songs = new ArrayList<>();

    /**
     * Searched per row by song id, so it need not match the order of songs or cover every song.
     */
    public List<AssessmentDao.PerformanceStats> grades = new ArrayList<>();

    /**
     * A null listener disables the overflow button; it must be a
     * SongListFragment.MoreMenuListenerImpl for the menu handler's cast.
     */
    public MoreActionListener moreListener;

    public LearnListener learnListener;

    public GradingListener gradingListener;

    public void setMoreActionListener(MoreActionListener listener) {
        this.moreListener = listener;
    }

    public void setLearnListener(LearnListener listener) {
        this.learnListener = listener;
    }

    public void setGradingListener(GradingListener listener) {
        this.gradingListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MusicAssessmentViewHolder) {
            MusicAssessmentViewHolder itemHolder = (MusicAssessmentViewHolder) holder;

            final MusicCatalog.AssessmentItem item = songs.get(position);
            int song_id = item.id;

            // A song without a matching entry falls back to a new PerformanceStats, so its score
            // is that class's default; the first entry with the song id wins.
            AssessmentDao.PerformanceStats grade = new AssessmentDao.PerformanceStats();
            for (AssessmentDao.PerformanceStats g : grades) {
                if (g.songId == song_id) {
                    grade = g;
                    break;
                }
            }

            itemHolder.titleView.setText(item.t);
            itemHolder.briefView.setText(context.getResources().getString(R.string.song_by_artist) + " " + item.artistName);

            // Math.round yields a whole number, so a score of 87.5 shows as 88%.
            itemHolder.songGradeView.setText(Math.round(grade.score) + "%");

            // Handlers are set again on every bind, so a recycled holder acts on the item it now
            // shows.
            itemHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (moreListener == null) return;
                    PopupMenu popup = new PopupMenu(context, v);
                    MoreMenuItemClickListener mListener = new MoreMenuItemClickListener(MusicAssessmentAdapter.this, v, item);
                    popup.setOnMenuItemClickListener(mListener);
                    popup.inflate(R.menu.menu_more_assessment);
                    popup.show();
                }
            });

            // The grading listener has to be an ActivityGradingListener, whose fragment supplies
            // the activity; the bundle is empty, so no song is passed to GradingActivity.
            itemHolder.songGradeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    GradingListener gListener = gradingListener;
                    if(gListener != null){
                        Bundle bundle = new Bundle();
                        ActivityNavigator.startActivity(((ActivityGradingListener)gListener).fragment.requireActivity(), GradingActivity.class, bundle);
                    }
                }
            });

            itemHolder.songLearnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // Learning needs API level 23 (M) or later; older devices get a snackbar with
                    // the too-old message instead.
                    if (currentapiVersion >= Build.VERSION_CODES.M) {
                        LearnListener lListener = learnListener;
                        if(lListener != null){
                            final MusicCatalog.AssessmentItem songItem = item;
                            SongListFragment fragment = ((ActivityLearnListener)lListener).fragment;
                            // The learn listener has to be an ActivityLearnListener. Grades for
                            // the song are loaded through the fragment's song cache before
                            // anything else.
                            fragment.songCache.loadSongGrades(fragment.requireActivity(), fragment.requireActivity(), fragment.requireActivity(), songItem.id);
                            // prepareToLeave runs after the learn mode is saved and before the
                            // song id, title, artist and genre are stored and the view activity
                            // starts.
                            AppPrefs.putString(fragment.requireContext(), "modePLayOrLearn", "modeLearn");
                            ((ListMusicAssessmentActivity) fragment.requireActivity()).prepareToLeave();
                            AppPrefs.putInt(fragment.requireContext(), "playingNowSongId", songItem.id);
                            AppPrefs.putString(fragment.requireContext(), "playingNowSong", songItem.t);
                            AppPrefs.putString(fragment.requireContext(), "playingNowSongBy", songItem.artistName);
                            AppPrefs.putInt(fragment.requireContext(), "lessonGenreId", fragment.genreId);
                            Bundle bundle = new Bundle();
                            ActivityNavigator.startActivity(fragment.requireActivity(), ViewMusicAssessmentActivity.class, bundle);
                        }
                    }else{
                        SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.parent_view),
                                activity.getResources().getString(R.string.device_sdk_version_too_old),
                                activity.getResources().getString(R.string.action_ok),
                                -2);
                    }
                }
            });

            // Accessibility labels join a fixed string with the song title so each row reads
            // differently.
            itemHolder.coverImage.setContentDescription(context.getString(R.string.song_thumbnail)+ " " + item.t);
            itemHolder.moreButton.setContentDescription(context.getString(R.string.activity_settings_rank_on_leaderboard)+ " " + item.t);
        }
    }


    /**
     * activity hosts the snackbar; context supplies strings and anchors the popup menu.
     */
    public Activity activity;
    public Context context;
    public MusicAssessmentAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NOTE: Views need to be 'anchored' to some parent (the RecyclerView?), otherwise the LayoutParams, like height, do not take affect
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_music_assessment, parent, false);

        return new MusicAssessmentViewHolder(itemView);
    }

    /**
     * None of these three interfaces declares a method; they only type the listener fields, and
     * the handlers cast them to reach a fragment.
     */
    public interface MoreActionListener {
    }

    public interface GradingListener {
    }

    public interface LearnListener {
    }
}
