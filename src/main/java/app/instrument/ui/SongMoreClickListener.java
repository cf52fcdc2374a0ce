package app.instrument.ui;

import a.b.p.n0;

import android.view.View;

import app.data.dao.MusicCatalog;

import com.jalsanix.piano_tiles_and_learn.R;

public class SongMoreClickListener implements View.OnClickListener {

    public final SearchResultsAdapter adapter;
    public final MusicCatalog.Song song;

    public SongMoreClickListener(SearchResultsAdapter adapter, MusicCatalog.Song song){

        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        if(adapter.moreMenuHost != null) {
            n0 popup = new n0(adapter.context, v);
            popup.e = new SearchMenuItemListener(adapter, v, song);
            popup.a(R.menu.menu_more_song);
            popup.b();
        }
    }
}
