/*
 * Implements SearchSuggestionsAdapter.SearchHost and keeps a reference to the search activity; it
 * declares no methods itself.
 */
package app.ui.listeners;

import app.instrument.ui.SearchSuggestionsAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchActivityCallback implements SearchSuggestionsAdapter.SearchHost {
    public final SearchActivity activity;

    public SearchActivityCallback(SearchActivity activity) {
        this.activity = activity;
    }
}
