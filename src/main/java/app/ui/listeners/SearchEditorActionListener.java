/*
 * Runs a search when the keyboard's search action fires: the keyboard is hidden first, then
 * performSearch is called.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes only the search action; any other action id returns false so the
        // default editor handling still runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchActivity.hideKeyboard(activity);
            SearchActivity.performSearch(activity);
            return true;
        }
        return false;
    }
}
