/*
 * RecyclerView adapter that lists individual Assessment attempts, each joined to its song in songs
 * by songId. Each row shows the name, artist, date, rounded score, and accuracy and sync
 * percentages with bars. Each bind attaches RetryClickListener to the main container and
 * LeaderboardClickListener to the delete icon. When the stored app-store value matches, it also
 * attaches ArtistClickListener to the leaderboard icon. Those listeners read reviewCallback,
 * itemCallback and shareCallback at click time, and a null callback makes the matching click do
 * nothing. It uses the same row layout as GradingAdapter but treats every row as a single attempt.
 */
package app.results.adapter;

import app.prefs.AppPrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.MusicCatalog;
import app.model.Assessment;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter {

    /**
     * Has no methods; RetryClickListener casts the value in reviewCallback to
     * GradingActivityHolder.
     */
    public interface ProgressReviewCallback {
    }

    /**
     * Has no methods; LeaderboardClickListener casts the value in itemCallback to
     * GradingClickListenerHolder before deleting an attempt.
     */
    public interface ProgressItemCallback {
    }

    /**
     * Called by ArtistClickListener with the tapped view and the song's leaderboardL key.
     */
    public interface ProgressShareCallback {
        void onShare(View view, String key);
    }

    public ProgressReviewCallback reviewCallback = null;
    public ProgressItemCallback itemCallback = null;
    public ProgressShareCallback shareCallback = null;
    public final LayoutInflater inflater;
    /**
     * One row per attempt, and null shows zero rows.
     */
    public List<Assessment> attempts; // Cached copy of attempts
    /**
     * Searched by id for every bound row, so it must be non-null whenever attempts is non-null.
     */
    public List<MusicCatalog.AssessmentItem> songs; // Cached copy of contents
    public Activity activity = null;


    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView songNameText;
        public TextView artistText;
        public TextView dateText;
        public TextView performanceText;
        public TextView synchronisationText;
        public TextView scoreText;
        public ProgressBar performanceBar;
        public ProgressBar synchronisationBar;
        public TextView selectText;
        public ImageView deleteIcon;
        public LinearLayout learnContainer;
        public ImageView leaderboardIcon;
        public LinearLayout grandLayout;

        public ProgressViewHolder(View view) {
            super(view);
            grandLayout = view.findViewById(R.id.grand_layout);
            songNameText = view.findViewById(R.id.song_name);
            dateText = view.findViewById(R.id.assessmentDate);
            selectText = view.findViewById(R.id.topic_learn_select);
            deleteIcon = view.findViewById(R.id.topic_learn_delete);
            artistText = view.findViewById(R.id.song_artist);
            performanceText = view.findViewById(R.id.topic_performance_performance);
            synchronisationText = view.findViewById(R.id.topic_performance_synchronisation);
            scoreText = view.findViewById(R.id.topic_learn_score);
            leaderboardIcon = view.findViewById(R.id.section_leaderboard_icon);
            performanceBar = view.findViewById(R.id.topic_performance_progressbar_progress);
            synchronisationBar = view.findViewById(R.id.topic_synchronisation_progressbar_progress);
            learnContainer = view.findViewById(R.id.performance_learn_container);
        }
    }

    public ProgressAdapter(Activity theActivity) {
        this.activity = theActivity;
        inflater = LayoutInflater.from(theActivity);
    }

    @Override
    @NonNull
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.account_item_grading_attempt, parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder h = (ProgressViewHolder) holder;
        if (attempts != null) {

            final Assessment attempt = attempts.get(position);
            int attemptedSongId = attempt.songId;
            // Placeholder that stays in use when no song has the attempt's songId; the loop keeps
            // the first match.
            MusicCatalog.AssessmentItem song = new MusicCatalog.AssessmentItem();
            for (MusicCatalog.AssessmentItem theSong : songs) {
                if (theSong.id == attemptedSongId) {
                    song = theSong;
                    break;
                }
            }

            // For example, a 30-character artist name becomes its first 20 characters plus "..."
            // for a total of 23; shorter names are unchanged.
            final String artistName = song.artistName.length() > 20 ? song.artistName.substring(0, 20) + "..." : song.artistName;

            h.songNameText.setText(song.t);
            h.artistText.setText("(" + artistName + ")");

            // Every row here is a single attempt, so the label is always Review, whereas
            // GradingAdapter decides by count.
            h.selectText.setText("Review");

            long d = attempt.date;
            h.dateText.setText(AppUtils.formatDateTime(d));

            // perfScore, perfAccuracy and perfSync are floats rounded half up to ints; for
            // example, 88.5 shows as 89.
            int score = Math.round(attempt.perfScore);
            h.scoreText.setText(String.valueOf(score));

            // Set the views for performance dissection
            int perf = Math.round(attempt.perfAccuracy);
            h.performanceText.setText(perf + "%");
            h.performanceBar.setProgress(perf);

            // Set the views for synchronisation dissection
            int synch = Math.round(attempt.perfSync);
            h.synchronisationText.setText(synch + "%");
            // ProgressBar clamps the rounded percentage to its range of 0 to its max.
            h.synchronisationBar.setProgress(synch);

            // Set the on clicking actions
            h.learnContainer.setOnClickListener(new RetryClickListener(this, attempt));

            // This click deletes the row's attempt through the activity reached from itemCallback.
            h.deleteIcon.setOnClickListener(new LeaderboardClickListener(this, attempt));

            final String store = AppPrefs.getAppStore(activity);
            // Only the matching store value attaches the share listener; any other value hides the
            // icon.
            if (store.equals("googlePlay")) {
                h.leaderboardIcon.setOnClickListener(new ArtistClickListener(this, song));
            } else
                h.leaderboardIcon.setVisibility(View.GONE);

        } else {
            // Covers the case of data not being ready yet.
            h.songNameText.setText("No content");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never runs before attempts is assigned.
        if (attempts != null)
            return attempts.size();
        else return 0;
    }
}
