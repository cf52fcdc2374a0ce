/*
 * Opens the more-actions popup for one search result and wires its choices to a
 * SearchMenuItemListener for the same song.
 */
package app.instrument.ui;

import androidx.appcompat.widget.PopupMenu;

import android.view.View;

import app.data.dao.MusicCatalog;

import com.jalsanix.piano_tiles_and_learn.R;

public class SongMoreClickListener implements View.OnClickListener {

    public final SearchResultsAdapter adapter;
    public final MusicCatalog.AssessmentItem song;

    public SongMoreClickListener(SearchResultsAdapter adapter, MusicCatalog.AssessmentItem song){

        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        // No menu appears until the adapter's moreMenuHost is set, because the item listener casts
        // that host. The adapter's activity serves as the popup's context.
        if(adapter.moreMenuHost != null) {
            PopupMenu popup = new PopupMenu(adapter.activity, v);
            popup.setOnMenuItemClickListener(new SearchMenuItemListener(adapter, v, song));
            popup.inflate(R.menu.menu_more_song);
            popup.show();
        }
    }
}
