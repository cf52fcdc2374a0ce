/*
 * Lists recent search queries as tappable suggestions and stores that history as JSON in a private
 * SharedPreferences file. The constructor loads the saved list, which runs oldest first, and
 * reverses it so the newest query appears at the top. addSearchHistory writes straight to
 * preferences and leaves this adapter's history list unchanged, so a new query appears only once
 * the list is loaded again.
 */
package app.instrument.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalsanix.piano_tiles_and_learn.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchSuggestionsAdapter extends RecyclerView.Adapter {

    public SharedPreferences prefs;
    public List<String> history = new ArrayList<>();

    public SearchHost host;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SuggestionViewHolder holder2 = (SuggestionViewHolder) holder;
        final String item = history.get(position);
        holder2.title.setText(item);

        // Each row's listener carries its query and position; tapping the row runs the search
        // through the host.
        holder2.parent.setOnClickListener(new SuggestionClickListener(this, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestions, parent, false);
        return new SuggestionViewHolder(v);
    }

    public SearchSuggestionsAdapter(Context context) {
        prefs = context.getSharedPreferences("PREF_RECENT_SEARCH", Context.MODE_PRIVATE);
        // loadHistory returns a list whose last entry is the newest, so reversing it in place puts
        // the newest first.
        this.history = loadHistory();
        Collections.reverse(this.history);
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout parent;
        public TextView title;

        public SuggestionViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            parent = v.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Gson wrapper stored under the history key, with items ordered from oldest to newest.
     */
    public class SearchHistory implements Serializable {

        public List<String> items;
    }

    public interface SearchHost {

    }

    // Most searched-for entries kept in the history
    public static final int MAX_HISTORY_ITEMS = 10;

    /**
     * Saves a searched-for text as the newest history entry (once), dropping the oldest beyond the limit.
     */
    public void addSearchHistory(String query) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.items = new ArrayList<>(loadHistory());
        // remove(Object) drops the query if it is already present, so searching it again moves it
        // to the end instead of duplicating it. Example: with ten saved entries, a repeated query
        // keeps the count at ten, while a new query makes eleven and the loop drops the oldest at
        // index 0.
        searchHistory.items.remove(query);
        searchHistory.items.add(query);
        while (searchHistory.items.size() > MAX_HISTORY_ITEMS) {
            searchHistory.items.remove(0);
        }
        // apply() writes the preferences asynchronously.
        prefs.edit().putString("_SEARCH_HISTORY_KEY", new Gson().toJson(searchHistory, SearchHistory.class)).apply();
    }

    public final List<String> loadHistory() {

        // An empty string means nothing has been saved yet. A null result or null items also yield
        // a new empty list.
        String json = prefs.getString("_SEARCH_HISTORY_KEY", "");
        if(!json.equals("")) {
            SearchHistory history = new Gson().fromJson(json, SearchHistory.class);
            if(history != null && history.items != null)
                return history.items;
            else return new ArrayList<>();
        } else
            return new ArrayList<>();
    }
}
