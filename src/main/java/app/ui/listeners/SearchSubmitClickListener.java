/*
 * Submits the search from a button: the input is trimmed and written back, suggestions are hidden
 * and the keyboard closed before performSearch runs.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchSubmitClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    @Override
    public void onClick(View v) {
        final String query = activity.searchInput.getText().toString().trim();
        // Writing the trimmed text back means "  piano " shows as "piano" in the field.
        activity.searchInput.setText(query);
        activity.suggestionLayout.setVisibility(View.GONE);
        SearchActivity.hideKeyboard(activity);
        SearchActivity.performSearch(activity);
    }

    public SearchSubmitClickListener(SearchActivity activity) {
        this.activity = activity;
    }
}
