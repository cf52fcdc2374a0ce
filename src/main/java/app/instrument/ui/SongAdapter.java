/*
 * Binds music catalog entries into song rows, each with play and learn buttons, a cost or score
 * label for each button, and a more menu. coinCost decides each row's state: 777777 means unlock
 * by video, any other positive value is a coin price, and zero or less means the song is open and
 * shows its own scores. Taps on play or learn route by the same state to a delegate's dialog or to
 * the play or learn callback. Callers set these fields directly, and the click handlers read them
 * at tap time.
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
import app.ui.handlers.songs.PlaylistFragment;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list starts empty, so getItemCount never sees null; assigning a new list does not by
     * itself notify the adapter.
     */
    public List<MusicCatalog.AssessmentItem> songs = new ArrayList<>();
    public Context context;
    public SongPlayListener playDelegate;
    public SongLearnListener learnDelegate;
    public SongMenuCallback menuCallback;
    public SongPlayCallback playCallback;
    public SongLearnCallback learnCallback;

    /**
     * Marker interfaces: the click handlers cast the delegate and callback fields to
     * PlaylistFragment's implementation classes, so only those implementations work once a row is
     * tapped.
     */
    public interface SongPlayListener {
    }

    public interface SongLearnListener {
    }

    public interface SongPlayCallback {}
    public interface SongLearnCallback{}

    public interface SongMenuCallback {}


    public SongAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context rather than the stored one, and viewType is ignored
        // because every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_music_song, parent, false);
        return new SongViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder returns only SongViewHolder, so this check passes for every holder
        // this adapter made.
        if(holder instanceof SongViewHolder) {

            SongViewHolder holderSecond = (SongViewHolder) holder;
            MusicCatalog.AssessmentItem song = songs.get(position);

            holderSecond.title.setText(song.t);
            holderSecond.brief.setText(context.getResources().getString(R.string.song_by_artist) + " " + song.artistName);

            // A preloaded value of 0 labels the song online and any other value offline, followed
            // by a space and song.l.
            if(song.preloaded == 0) {
                holderSecond.preloadedLabel.setText(context.getResources().getString(R.string.song_source_online) + " " + song.l);
            } else {
                holderSecond.preloadedLabel.setText(context.getResources().getString(R.string.song_source_offline) + " " + song.l);
            }

            // a score of 777777 marks a song that is unlocked by watching a video
            if (song.coinCost > 0 && song.coinCost != 777777) {
                // Priced songs show the cost on both buttons and restore the coin icon and tint
                // cached at holder creation, since a recycled holder may still carry the video or
                // grade icon from an earlier row.
                holderSecond.scorePlay.setText(String.valueOf(song.coinCost));
                holderSecond.scoreLearn.setText(String.valueOf(song.coinCost));
                holderSecond.scorePlayCoin.setImageDrawable(holderSecond.defaultPlayCoinIcon);
                holderSecond.scorePlayCoin.setImageTintList(holderSecond.defaultPlayCoinTint);
                holderSecond.scoreLearnCoin.setImageDrawable(holderSecond.defaultLearnCoinIcon);
                holderSecond.scoreLearnCoin.setImageTintList(holderSecond.defaultLearnCoinTint);
                holderSecond.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorOrangeDarker)));
                holderSecond.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorOrangeDarker)));
            } else if (song.coinCost == 777777) {
                holderSecond.scorePlay.setText(context.getString(R.string.text_video_name));
                holderSecond.scorePlayCoin.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_ondemand_video_24));
                holderSecond.scorePlayCoin.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));
                holderSecond.scoreLearn.setText(context.getString(R.string.text_video_name));
                holderSecond.scoreLearnCoin.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_ondemand_video_24));
                holderSecond.scoreLearnCoin.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));
                holderSecond.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRedDark)));
                holderSecond.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRedDark)));
            } else {
                // Open songs show their own play and learn scores, with zero or below shown as
                // "0"; for example, a scoreP of -3 displays "0".
                if(song.scoreP > 0) {
                    holderSecond.scorePlay.setText(String.valueOf(song.scoreP));
                } else {
                    holderSecond.scorePlay.setText("0");
                }

                holderSecond.scorePlayCoin.setImageDrawable(context.getDrawable(R.drawable.ic_outline_grade_24));
                // The grade icon takes the cached default tint, which undoes the red tint a video
                // row may have left.
                holderSecond.scorePlayCoin.setImageTintList(holderSecond.defaultPlayCoinTint);

                if (song.scoreL > 0) {
                    holderSecond.scoreLearn.setText(String.valueOf(song.scoreL));
                } else {
                    holderSecond.scoreLearn.setText("0");
                }

                holderSecond.scoreLearnCoin.setImageDrawable(context.getDrawable(R.drawable.ic_outline_grade_24));
                holderSecond.scoreLearnCoin.setImageTintList(holderSecond.defaultLearnCoinTint);
                holderSecond.playButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPinkDarker)));
                holderSecond.learnButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorStdButtons)));
            }
            holderSecond.scoreLearnCoin.setClickable(false);
            holderSecond.scorePlayCoin.setClickable(false);

            holderSecond.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu opens only while menuCallback is set; the item listener receives
                    // the adapter, the anchor view and the song.
                    if (menuCallback == null)
                        return;
                    // The captured song is the one bound at this position; a later rebind replaces
                    // these listeners.
                    final MusicCatalog.AssessmentItem songFinal = song;
                    PopupMenu popup = new PopupMenu(context, view);
                    popup.setOnMenuItemClickListener(new SongMenuItemListener(SongAdapter.this, view, songFinal));
                    popup.inflate(R.menu.menu_more_playlist);
                    popup.show();
                }
            });

            holderSecond.playContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MusicCatalog.AssessmentItem songFinal = song;
                    // 777777 is tested first because it is also positive and would otherwise count
                    // as a coin price; for example, a cost of 50 opens the coins dialog through
                    // the learn delegate, even from the play button.
                    if (songFinal.coinCost == 777777) {
                        ((PlaylistFragment.SongPlayListenerImpl) playDelegate).onShowRewardsDialog(songFinal);
                    } else if (songFinal.coinCost > 0) {
                        ((PlaylistFragment.SongLearnListenerImpl) learnDelegate).onShowCoinsDialog(songFinal);
                    }else {
                        // playDelegate and learnDelegate must be set before a video or priced song
                        // is tapped, since they are used without a check; open songs play only
                        // when playCallback is set.
                        if ( playCallback != null) {
                            ((PlaylistFragment.SongPlayCallbackImpl) playCallback).onPLayClicked(songFinal);
                        }
                    }
                }
            });

            holderSecond.learnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MusicCatalog.AssessmentItem songFinal = song;
                    // This follows the same routing as the play button: video and priced songs
                    // open the same dialogs, and only the open case differs, calling
                    // learnCallback.
                    if (songFinal.coinCost == 777777) {
                        ((PlaylistFragment.SongPlayListenerImpl) playDelegate).onShowRewardsDialog(songFinal);
                    } else if (songFinal.coinCost > 0) {
                        ((PlaylistFragment.SongLearnListenerImpl) learnDelegate).onShowCoinsDialog(songFinal);
                    } else {
                        if ( learnCallback != null) {
                            ((PlaylistFragment.SongLearnCallbackImpl) learnCallback).onLearnClicked(songFinal);
                        }
                    }
                }
            });
        }
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView brief;
        public TextView preloadedLabel;
        public TextView scorePlay;
        public TextView scoreLearn;
        public ImageButton moreButton;
        public TextView playButton;
        public TextView learnButton;
        public ImageView scoreLearnCoin;
        public ImageView scorePlayCoin;
        public View playContainer;
        public View learnContainer;
        /**
         * The default icon and tints are read once from the inflated layout so that binds can
         * restore what another state replaced.
         */
        private Drawable defaultPlayCoinIcon;
        private Drawable defaultLearnCoinIcon;
        private ColorStateList defaultPlayCoinTint;
        private ColorStateList defaultLearnCoinTint;
        public SongViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            brief = view.findViewById(R.id.brief);
            preloadedLabel = view.findViewById(R.id.is_preloaded);
            scorePlay = view.findViewById(R.id.score_p);
            scoreLearn = view.findViewById(R.id.score_l);
            moreButton = view.findViewById(R.id.more);
            playButton = view.findViewById(R.id.song_play);
            learnButton = view.findViewById(R.id.song_learn);
            scoreLearnCoin = view.findViewById(R.id.score_l_coin);
            scorePlayCoin = view.findViewById(R.id.score_p_coin);
            playContainer = view.findViewById(R.id.song_play_container);
            learnContainer = view.findViewById(R.id.song_learn_container);
            defaultPlayCoinIcon = scorePlayCoin.getDrawable();
            defaultLearnCoinIcon = scoreLearnCoin.getDrawable();
            defaultPlayCoinTint = scorePlayCoin.getImageTintList();
            defaultLearnCoinTint = scoreLearnCoin.getImageTintList();
        }
    }

}
