/*
 * On click, only hides the search suggestions; the query text and any shown results are left
 * unchanged by this listener.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchRefreshClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchRefreshClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.hideSuggestions(activity);
    }
}
