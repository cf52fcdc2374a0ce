/*
 * Empties the search field and hides the suggestions, unlike SearchTextClearClickListener, which
 * clears the text but leaves suggestions as they are.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchClearClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        SearchActivity.hideSuggestions(activity);
    }

    public SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }
}
