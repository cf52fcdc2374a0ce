/*
 * Clears only the search field's text when clicked; suggestions, results and the keyboard are left
 * as they are.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchTextClearClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }

    public SearchTextClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }
}
