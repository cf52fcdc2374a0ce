/*
 * Binds song search results into RecyclerView rows. In each title it highlights the words of the
 * current filter, and it styles the score badges and action buttons by the song's coin cost. Each
 * bind attaches fresh click listeners that carry the row's song. Those listeners reach the screen
 * through the public handler fields, which the host must assign before rows are clicked. The songs
 * list may be null, in which case there are no rows. The activity is kept for popup menus, while
 * the application context supplies strings, drawables and colors.
 */
package app.instrument.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.MusicCatalog;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter {

    /**
     * May be null; onBindViewHolder and getItemCount both treat null as an empty list.
     */
    public List<MusicCatalog.AssessmentItem> songs;
    public Context context;
    public Activity activity;
    /**
     * Holds space-separated search words. The default empty string splits into a single empty
     * word.
     */
    public String filter = "";

    /**
     * Read by the click listeners. SongMoreClickListener shows the menu only when this is
     * non-null, and SearchMenuItemListener casts it to SearchResultListener.
     */
    public MoreMenuHost moreMenuHost;
    public LevelHandler levelHandler;
    public VideoHandler videoHandler;
    public FallbackHandler fallbackHandler;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        SongViewHolder vh = (SongViewHolder) holder;

        if (songs != null) {

            final MusicCatalog.AssessmentItem song = songs.get(position);

            String brief = context.getResources().getString(R.string.song_by_artist) + " " + song.artistName;
            vh.brief.setText(brief);
            // Setting plain text first also clears any spans a recycled holder kept from a
            // previous song.
            String title = song.t;
            vh.title.setText(title);

            // Example: the filter "moon light" and the title "Moonlight Sonata" give the words
            // moon and light. Moon passes the gate below, then moon is styled over 0..4 and light
            // over 4..9.
            String[] fw = filter.split(" ");

            // Only the first filter word gates highlighting; if it is absent from the title, no
            // word is styled. With the default empty filter the check passes, and each span is
            // zero-length at index 0.
            if (title.toLowerCase().contains(fw[0].toLowerCase().trim())) {

                // Re-setting the text with BufferType.SPANNABLE makes getText() return a
                // Spannable, which the cast in the loop depends on.
                vh.title.setText(new SpannableString(vh.title.getText()), TextView.BufferType.SPANNABLE);

                for (int i = 0; i < fw.length; i++) {

                    int indexStart;
                    // indexOf finds only the first occurrence, matched case-insensitively. The
                    // resulting positions are applied to the original title text.
                    if ((indexStart = title.toLowerCase().indexOf(fw[i].toLowerCase())) >= 0) {

                        int indexEnd = fw[i].length() + indexStart;
                        Spannable spannable = ((Spannable) vh.title.getText());

                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0a3d62")),
                                indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannable.setSpan(new UnderlineSpan(),
                                indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // A preloaded value of 0 labels the song as online and any other value as offline.
            // song.l is appended in both cases.
            if (song.preloaded == 0) {
                vh.preloadedLabel.setText(context.getResources().getString(R.string.song_source_online) + " " + song.l);
            } else {
                vh.preloadedLabel.setText(context.getResources().getString(R.string.song_source_offline) + " " + song.l);
            }

            // 777777 marks a song that is unlocked by watching a video
            if (song.coinCost == 777777) {

                // Every branch restyles both badges and both buttons because holders are recycled.
                // A branch that skipped a view would leave the previous song's look on it.
                vh.scorePLabel.setText(context.getString(R.string.text_video_name));
                vh.scorePCoin.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_ondemand_video_24));
                vh.scorePCoin.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));

                vh.scoreLLabel.setText(context.getString(R.string.text_video_name));
                vh.scoreLCoin.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_ondemand_video_24));
                vh.scoreLCoin.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));

                vh.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRedDark)));
                vh.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRedDark)));

            } else if (song.coinCost <= 0) {

                // Songs costing zero or less show their play and learn scores instead of a price,
                // with 0 for any score that is not positive.
                if (song.scoreP > 0) vh.scorePLabel.setText(String.valueOf(song.scoreP));
                else vh.scorePLabel.setText("0");

                vh.scorePCoin.setImageDrawable(context.getDrawable(R.drawable.ic_outline_grade_24));
                // Restores the tint the holder captured from the layout, undoing the red video
                // tint a recycled row may still carry.
                vh.scorePCoin.setImageTintList(vh.defaultPTint);

                if (song.scoreL > 0) {
                    vh.scoreLLabel.setText(String.valueOf(song.scoreL));
                } else vh.scoreLLabel.setText("0");

                vh.scoreLCoin.setImageDrawable(context.getDrawable(R.drawable.ic_outline_grade_24));
                vh.scoreLCoin.setImageTintList(vh.defaultLTint);

                vh.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPinkDarker)));
                vh.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorStdButtons)));

            } else {

                // Songs with a positive cost show the price on both badges, using the layout's
                // original coin drawables.
                vh.scorePLabel.setText(String.valueOf(song.coinCost));
                vh.scoreLLabel.setText(String.valueOf(song.coinCost));

                vh.scorePCoin.setImageDrawable(vh.defaultPCoin);
                vh.scorePCoin.setImageTintList(vh.defaultPTint);
                vh.scoreLCoin.setImageDrawable(vh.defaultLCoin);
                vh.scoreLCoin.setImageTintList(vh.defaultLTint);

                vh.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorOrangeDarker)));
                vh.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorOrangeDarker)));
            }

            // Makes the coin icons not clickable themselves.
            vh.scoreLCoin.setClickable(false);
            vh.scorePCoin.setClickable(false);

            // Listeners are rebuilt on every bind so that each one holds the song currently shown
            // in the row.
            vh.moreButton.setOnClickListener(new SongMoreClickListener(this, song));

            vh.playContainer.setOnClickListener(new SongPlayClickListener(this, song));

            vh.learnContainer.setOnClickListener(new SongLearnClickListener(this, song));
        }
    }

    public SearchResultsAdapter(Activity activity) {

        this.activity = activity;
        // The application context is used only for resources here; popup menus are given the
        // activity field instead.
        context = activity.getApplicationContext();
        LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_song, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (songs != null) {
            return songs.size();
        } else return 0;
    }

    /**
     * Looks up the row's views once. defaultPCoin, defaultLCoin and their tints record the
     * layout's initial icons so binding can restore them after a video-styled song.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        public View playContainer, learnContainer;
        public ImageView thumbnail, scoreLCoin, scorePCoin;
        public TextView title, brief, preloadedLabel, scorePLabel,
                scoreLLabel, playButton, learnButton;
        public ImageButton moreButton;
        public Drawable defaultPCoin, defaultLCoin;
        public ColorStateList defaultPTint, defaultLTint;

        public SongViewHolder(View v) {

            super(v);

            thumbnail = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            brief = v.findViewById(R.id.brief);
            preloadedLabel = v.findViewById(R.id.is_preloaded);

            scorePLabel = v.findViewById(R.id.score_p);
            scoreLLabel = v.findViewById(R.id.score_l);

            moreButton = v.findViewById(R.id.more);
            playButton = v.findViewById(R.id.song_play);
            learnButton = v.findViewById(R.id.song_learn);
            scoreLCoin = v.findViewById(R.id.score_l_coin);
            scorePCoin = v.findViewById(R.id.score_p_coin);
            defaultPCoin = scorePCoin.getDrawable();
            defaultLCoin = scoreLCoin.getDrawable();
            defaultPTint = scorePCoin.getImageTintList();
            defaultLTint = scoreLCoin.getImageTintList();

            playContainer = v.findViewById(R.id.song_play_container);
            learnContainer = v.findViewById(R.id.song_learn_container);
        }
    }

    /**
     * Called by the play and learn listeners for songs costing zero or less, but only when it is
     * set.
     */
    public interface FallbackHandler {

        void onFallbackClick(View view, MusicCatalog.AssessmentItem item);
    }

    /**
     * For priced songs, the play and learn listeners cast the value in levelHandler to
     * ExchangeCoinsDialogListener, so the assigned object must be that type.
     */
    public interface LevelHandler {

        void onExchangeSongClick(View view, MusicCatalog.AssessmentItem payload);
    }

    /**
     * For songs carrying the video marker cost, the play and learn listeners cast the value in
     * videoHandler to RewardsVideoDialogListener.
     */
    public interface VideoHandler {

        void onRewardsVideoClick(View view, MusicCatalog.AssessmentItem payload);
    }

    /**
     * Declares no methods and only types the menu host held in moreMenuHost.
     */
    public interface MoreMenuHost{

    }
}
