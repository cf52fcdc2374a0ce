/*
 * Shows the results of one query: hides the progress bar and suggestions, shows the no-result
 * layout for a null or empty list, and gives the adapter the query as its filter together with the
 * new list.
 */
package app.ui.listeners;

import android.view.View;

import app.data.dao.MusicCatalog.AssessmentItem;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

import java.util.List;

import androidx.lifecycle.Observer;

public class SearchResultsObserver implements Observer {

    public final SearchActivity activity;
    public final String query;

    @Override
    public void onChanged(Object o) {
        List<AssessmentItem> results = (List<AssessmentItem>) o;

        activity.progressBar.setVisibility(View.GONE);
        activity.noResultLayout.setVisibility(View.GONE);
        activity.suggestionLayout.setVisibility(View.GONE);
        activity.noResultLayout.setVisibility(results == null || results.isEmpty() ? View.VISIBLE : View.GONE);
        activity.resultsAdapter.filter = query;
        activity.resultsAdapter.songs = results;
        activity.resultsAdapter.notifyDataSetChanged();
        // The results layout is only made visible here, never hidden, so an empty result leaves it
        // in whatever state it had.
        if(activity.resultsAdapter.getItemCount() > 0)
            activity.resultsLayout.setVisibility(View.VISIBLE);
    }

    public SearchResultsObserver(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }
}
