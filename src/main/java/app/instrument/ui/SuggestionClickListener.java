/*
 * Runs a saved search when its suggestion row is tapped. It puts the query into the search
 * screen's input, hides the suggestions list and then starts the search.
 */
package app.instrument.ui;

import android.view.View;

import app.ui.listeners.SearchActivityCallback;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SuggestionClickListener implements View.OnClickListener {

    public final SearchSuggestionsAdapter adapter;
    public final String query;
    public final int position;

    public SuggestionClickListener(SearchSuggestionsAdapter adapter, String query, int position){

        this.adapter = adapter;
        this.query = query;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The adapter's host must be a SearchActivityCallback, whose activity field exposes the
        // search views used below.
        SearchActivityCallback callback = (SearchActivityCallback) adapter.host;
        callback.activity.searchInput.setText(query);
        callback.activity.suggestionsView.setVisibility(View.GONE);
        SearchActivity.search(callback.activity);
    }
}
