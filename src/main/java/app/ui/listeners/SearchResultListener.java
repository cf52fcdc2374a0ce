/*
 * Holds the search screen in the results adapter's more-menu host role; it overrides no methods
 * itself.
 */
package app.ui.listeners;

import app.instrument.ui.SearchResultsAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchResultListener implements SearchResultsAdapter.MoreMenuHost {
    public final SearchActivity activity;

    public SearchResultListener(SearchActivity activity) {
        this.activity = activity;
    }
}
