/*
 * Pairs a fixed deduplicated song list with each best-scores emission, setting both on the
 * fragment's adapter and redrawing the whole list.
 */
package app.ui.songlist;

import androidx.lifecycle.Observer;

import java.util.List;

public class SongListObserver implements Observer {
    public final SongListFragment fragment;
    public final List songs;

    public SongListObserver(SongListFragment fragment, List songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    @Override
    public void onChanged(Object o) {
        List stats = (List) o;
        // Songs are reassigned on every emission so songs and grades always come from the same
        // pass.
        fragment.adapter.songs = songs;
        fragment.adapter.grades= stats;
        fragment.adapter.notifyDataSetChanged();
    }
}
