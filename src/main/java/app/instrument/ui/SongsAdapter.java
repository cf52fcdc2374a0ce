/*
 * Binds a list of songs into RecyclerView rows and styles the score badges and the play and learn
 * buttons by each song's coin cost. It also attaches menu, play and learn listeners to every row.
 * Taps on video-marked or priced songs go to videoHandler or levelHandler, cast to SongsFragment
 * listener types. Taps on free songs go to playCallback or learnCallback along with the tapped
 * view. Overflow menu choices reach moreHost through SongsMenuItemListener, and the constructor's
 * Context supplies resources and is the context for popup menus.
 */
package app.instrument.ui;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.MusicCatalog;
import app.ui.handlers.songs.SongsFragment;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

public class SongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list rather than null, so getItemCount and binding need no null check.
     */
    public List<MusicCatalog.AssessmentItem> songs = new ArrayList<>();
    public Context context;

    /**
     * The popup opens only when this is set, and SongsMenuItemListener casts it to
     * SongsFragment.SongMenuListener.
     */
    public SongMoreMenuHost moreHost;
    /**
     * Play and learn taps on priced songs cast this to SongsFragment.CoinsSongListener, so the
     * assigned object must be that type.
     */
    public LevelActionHandler levelHandler;
    /**
     * Play and learn taps on songs carrying the video marker cost cast this to
     * SongsFragment.VideoSongListener.
     */
    public VideoActionHandler videoHandler;
    /**
     * Optional. Only songs costing zero or less reach it, and when it is null such a tap does
     * nothing.
     */
    public PlayActionCallback playCallback;
    public LearnActionCallback learnCallback;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only SongsViewHolder rows are bound, and that is the only type onCreateViewHolder
        // creates.
        if (holder instanceof SongsViewHolder) {
            SongsViewHolder vh = (SongsViewHolder) holder;

            final MusicCatalog.AssessmentItem song = songs.get(position);

            vh.title.setText(song.t);

            String brief = context.getResources().getString(R.string.song_by_artist) + " " + song.artistName;
            vh.brief.setText(brief);

            // A preloaded value of 0 marks the song as online and anything else as offline. song.l
            // follows the label either way.
            if(song.preloaded == 0){
                vh.preloadedLabel.setText(context.getResources().getString(R.string.song_source_online) + " " + song.l);
            }else {
                vh.preloadedLabel.setText(context.getResources().getString(R.string.song_source_offline) + " " + song.l);
            }

            // 777777 marks a song that is unlocked by watching a video
            if(song.coinCost == 777777){

                // Every branch resets both badges and both buttons, because a recycled holder
                // keeps whatever the previous song set.
                vh.scorePLabel.setText(context.getString(R.string.text_video_name));
                vh.scorePCoin.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_ondemand_video_24));
                vh.scorePCoin.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));

                vh.scoreLLabel.setText(context.getString(R.string.text_video_name));
                vh.scoreLCoin.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_ondemand_video_24));
                vh.scoreLCoin.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));

                vh.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRedDark)));
                vh.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRedDark)));

            }else if(song.coinCost <= 0) {

                // Songs costing zero or less show their play and learn scores, with 0 for any
                // value that is not positive.
                if(song.scoreP > 0) vh.scorePLabel.setText(String.valueOf(song.scoreP));
                else vh.scorePLabel.setText("0");

                vh.scorePCoin.setImageDrawable(context.getDrawable(R.drawable.ic_outline_grade_24));
                // Restores the tint the holder captured from the layout, replacing the red video
                // tint a recycled row might still hold.
                vh.scorePCoin.setImageTintList(vh.defaultPCoinTint);

                if(song.scoreL > 0) {
                    vh.scoreLLabel.setText(String.valueOf(song.scoreL));
                }else vh.scoreLLabel.setText("0");

                vh.scoreLCoin.setImageDrawable(context.getDrawable(R.drawable.ic_outline_grade_24));
                vh.scoreLCoin.setImageTintList(vh.defaultLCoinTint);

                vh.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPinkDarker)));
                vh.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorStdButtons)));

            }else {

                // Priced songs show the cost on both badges with the layout's original icons.
                // Their buttons use a maroon tint here, where the search results adapter uses
                // orange.
                vh.scorePLabel.setText(String.valueOf(song.coinCost));
                vh.scorePCoin.setImageDrawable(vh.defaultPCoin);
                vh.scorePCoin.setImageTintList(vh.defaultPCoinTint);
                vh.scoreLLabel.setText(String.valueOf(song.coinCost));
                vh.scoreLCoin.setImageDrawable(vh.defaultLCoin);
                vh.scoreLCoin.setImageTintList(vh.defaultLCoinTint);

                vh.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorMaroonDark)));
                vh.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorMaroonDark)));
            }

            // Makes the coin icons not clickable themselves.
            vh.scoreLCoin.setClickable(false);
            vh.scorePCoin.setClickable(false);

            // Listeners are recreated on every bind so each one captures the song currently in the
            // row.
            vh.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(moreHost != null) {
                        // Uses the adapter's context field as the popup's context.
                        PopupMenu popup = new PopupMenu(context, v);
                        popup.setOnMenuItemClickListener(new SongsMenuItemListener(SongsAdapter.this, v, song));
                        popup.inflate(R.menu.menu_more_song);
                        popup.show();
                    }
                }
            });

            vh.playContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The marker test comes before the positive-cost test because the marker value
                    // is itself positive. These handler calls receive only the song, not the view.
                    if(song.coinCost == 777777) ((SongsFragment.VideoSongListener) videoHandler).onVideoSongClick(song);
                    else if(song.coinCost > 0) ((SongsFragment.CoinsSongListener) levelHandler).onCoinsSongClick(song);
                    else {
                        // Reached for songs costing zero or less; the tapped view is passed on to
                        // the callback.
                        if (playCallback != null) playCallback.onAction(v, song);
                    }
                }
            });

            vh.learnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(song.coinCost == 777777) ((SongsFragment.VideoSongListener) videoHandler).onVideoSongClick(song);
                    else if(song.coinCost > 0) ((SongsFragment.CoinsSongListener) levelHandler).onCoinsSongClick(song);
                    else {
                        if (learnCallback != null) learnCallback.onAction(v, song);
                    }
                }
            });

            // Accessibility labels combine a string resource with the song title.
            vh.thumbnail.setContentDescription(context.getString(R.string.song_thumbnail) + " " + song.t);
            vh.scoreLCoin.setContentDescription(context.getString(R.string.song_action_learn) + " " + song.t);
            vh.scorePCoin.setContentDescription(context.getString(R.string.song_action_play) + " " + song.t);
            vh.moreButton.setContentDescription(context.getString(R.string.activity_settings_rank_on_leaderboard) + " " + song.t);
        }
    }

    /**
     * The context supplies resources and popup menus, so it must stay valid while rows are bound.
     */
    public SongsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_song, parent, false);
        return new SongsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Finds the row's views once and records the coin icons' initial drawables and tints from the
     * layout, so binding can restore them later.
     */
    public class SongsViewHolder extends RecyclerView.ViewHolder {

        public View playContainer, learnContainer;
        public ImageView thumbnail, scorePCoin, scoreLCoin;
        public TextView title, brief, preloadedLabel, scorePLabel,
                scoreLLabel, playButton, learnButton;
        public ImageButton moreButton;
        private Drawable defaultPCoin, defaultLCoin;
        private ColorStateList defaultPCoinTint, defaultLCoinTint;

        public SongsViewHolder(View v) {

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
            defaultPCoinTint = scorePCoin.getImageTintList();
            defaultLCoinTint = scoreLCoin.getImageTintList();

            playContainer = v.findViewById(R.id.song_play_container);
            learnContainer = v.findViewById(R.id.song_learn_container);
        }
    }

    public interface LevelActionHandler {

    }

    public interface VideoActionHandler {

    }

    /**
     * The play and learn callbacks share a signature but are separate types held in separate
     * fields.
     */
    public interface PlayActionCallback{

        void onAction(View v, MusicCatalog.AssessmentItem song);
    }

    public interface LearnActionCallback{

        void onAction(View v, MusicCatalog.AssessmentItem song);
    }

    public interface SongMoreMenuHost {

    }
}
