/*
 * Routes a tap on a search result's learn control by the song's coin cost. Video-unlock songs go
 * to the rewards-video handler, priced songs to the coin exchange handler, and all others to the
 * adapter's fallback handler when one is set.
 */
package app.instrument.ui;

import android.view.View;

import app.data.dao.MusicCatalog;
import app.ui.listeners.ExchangeCoinsDialogListener;
import app.ui.listeners.RewardsVideoDialogListener;
import app.ui.listeners.SearchSongSelectListener;

public class SongLearnClickListener implements View.OnClickListener {

    public final SearchResultsAdapter adapter;
    public final MusicCatalog.AssessmentItem song;

    public SongLearnClickListener(SearchResultsAdapter adapter, MusicCatalog.AssessmentItem song){

        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        // 777777 marks a song that is unlocked by watching a video
        if(song.coinCost == 777777){
            ((RewardsVideoDialogListener) adapter.videoHandler).onRewardsVideoClick(v, song);
        }else if(song.coinCost > 0){
            ((ExchangeCoinsDialogListener) adapter.levelHandler).onExchangeSongClick(v, song);
        }else {
            // Songs costing zero or less reach this branch. The marker test above must precede the
            // positive-cost test because the marker value is itself positive.
            if (adapter.fallbackHandler != null) adapter.fallbackHandler.onFallbackClick(v, song);
        }
    }
}
