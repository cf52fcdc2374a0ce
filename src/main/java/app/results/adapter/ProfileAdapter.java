/*
 * RecyclerView adapter that lists songs with their scoreL and scoreP counts and a rounded
 * performance percentage. Each bound row gets up to three click listeners: PlayClickListener on
 * the learn container, PlayModeClickListener on the play container, and RemoveClickListener on the
 * icon held as deleteIcon. The last is attached only when the stored app-store value matches. The
 * listeners read playCallback, modeCallback and deleteCallback at click time and cast them to
 * holder classes to reach the ProfileActivity. Those fields may therefore be set after binding,
 * but must hold instances of the expected holder classes.
 */
package app.results.adapter;

import app.prefs.AppPrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter {

    /**
     * Has no methods; PlayClickListener casts the value in playCallback to ProfileDataHolder.
     */
    public interface ProfileItemCallback {
    }
    /**
     * Has no methods; PlayModeClickListener casts the value in modeCallback to
     * ProfileActivityHolder.
     */
    public interface ProfileReviewCallback {
    }
    /**
     * Has no methods; RemoveClickListener casts the value in deleteCallback to ProfileClickHolder.
     */
    public interface ProfileDeleteCallback {
    }

    public ProfileItemCallback playCallback = null;
    public ProfileReviewCallback modeCallback = null;
    public ProfileDeleteCallback deleteCallback = null;

    public final LayoutInflater inflater;

    /**
     * Assigned directly by the owner, and null shows zero rows. Replacing the list needs a notify
     * call on the adapter before the rows redraw.
     */
    public List<MusicCatalog.AssessmentItem> songs; // Cached copy of contents
    public Activity activity = null;
    /**
     * Application context used only to create the inflater; the activity is kept separately for
     * AppPrefs lookups.
     */
    public Context context = null;

    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public TextView songNameText;
        public TextView artistText;
        public TextView performanceText;
        public TextView learnScoreText;
        public TextView playScoreText;
        public ImageView deleteIcon;
        public ProgressBar performanceBar;
        public LinearLayout learnContainer;
        public LinearLayout playContainer;
        public LinearLayout grandLayout;
        public ImageView sectionIcon;

        public ProfileViewHolder(View view) {
            super(view);
            grandLayout = view.findViewById(R.id.grand_layout);
            sectionIcon = view.findViewById(R.id.section_icon);
            songNameText = view.findViewById(R.id.song_name);
            artistText = view.findViewById(R.id.song_artist);
            performanceText = view.findViewById(R.id.topic_performance_performance);
            learnScoreText = view.findViewById(R.id.topic_learn_score);
            playScoreText = view.findViewById(R.id.topic_play_score);
            // The view held as deleteIcon is section_leaderboard_icon, and its click opens a
            // leaderboard through RemoveClickListener.
            deleteIcon = view.findViewById(R.id.section_leaderboard_icon);
            performanceBar = view.findViewById(R.id.topic_performance_progressbar_progress);
            learnContainer = view.findViewById(R.id.performance_learn_container);
            playContainer = view.findViewById(R.id.performance_play_container);
        }
    }

    public ProfileAdapter(Activity theActivity) {
        this.activity = theActivity;
        this.context = theActivity.getApplicationContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.account_item_profile_attempt, parent, false);
        return new ProfileViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder h = (ProfileViewHolder) holder;
        if (songs != null) {

            final MusicCatalog.AssessmentItem song = songs.get(position);
            // scoreL and scoreP are ints that are shown as plain numbers in the learn and play
            // score fields.
            int countLearnPlayed = song.scoreL;
            int countPlayed = song.scoreP;

            // For example, a 21-character artist name shows its first 20 characters followed by
            // "...". Names of 20 characters or fewer are shown whole.
            final String artistName = song.artistName.length() > 20 ? song.artistName.substring(0, 20) + "..." : song.artistName;

            h.songNameText.setText(song.t);
            h.artistText.setText("(by " + artistName + ")");

            h.learnScoreText.setText(String.valueOf(countLearnPlayed));
            h.playScoreText.setText(String.valueOf(countPlayed));

            // Set the views for performance dissection
            int perf = Math.round(song.performance);
            h.performanceText.setText(perf + "%");
            // ProgressBar clamps the rounded percentage to its range of 0 to its max.
            h.performanceBar.setProgress(perf);

            // Set the on clicking actions
            h.learnContainer.setOnClickListener(new PlayClickListener(this, song));

            h.playContainer.setOnClickListener(new PlayModeClickListener(this, song));

            // The icon gets a listener only when the store value equals the literal checked; any
            // other value hides it.
            final String store = AppPrefs.getAppStore(activity);
            if (store.equals("googlePlay")) {
                h.deleteIcon.setOnClickListener(new RemoveClickListener(this, song));
            } else
                h.deleteIcon.setVisibility(View.GONE);

        } else {
            // Covers the case of data not being ready yet.
            h.songNameText.setText("No content");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no binding happens before songs is assigned.
        if (songs != null)
            return songs.size();
        else return 0;
    }
}
