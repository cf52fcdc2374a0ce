/*
 * Fills the song chooser dialog from one LiveData emission, then detaches. A null or empty list
 * reveals the dialog's empty-list text. Any other list is reduced to one item per id, in order,
 * and then given to the activity's songs adapter, which redraws.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.data.dao.MusicCatalog.AssessmentItem;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AssessmentResultsObserver implements Observer<List<AssessmentItem>>
{

    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;
    public final LiveData liveData;
    public AssessmentResultsObserver(ViewMusicAssessmentActivity activity, Dialog dialog, LiveData liveData)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.liveData = liveData;
    }
    @Override
    public void onChanged(List<AssessmentItem> assessmentItems)
    {
        List<AssessmentItem> data = assessmentItems;
        if(data == null || data.isEmpty())
        {
            // The text is looked up in the dialog rather than the activity, so the dialog's layout
            // must contain show_if_list_is_empty. In this branch the adapter keeps whatever songs
            // it already had.
            TextView emptyView = (TextView) dialog.findViewById(R.id.show_if_list_is_empty);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Keep only the first entry of each id
            List<AssessmentItem> uniqueSongs = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();
            for(AssessmentItem item : data)
            {
                // Order is kept and later duplicates are dropped, so ids 3, 5, 3, 7 give songs 3,
                // 5, 7. The contains check scans the id list each time, so the cost grows with the
                // square of the item count.
                if(ids.contains(item.id))
                    continue;
                uniqueSongs.add(item);
                ids.add(item.id);
            }
            // The adapter's list is replaced outright rather than merged, and notifyDataSetChanged
            // then redraws every row.
            activity.songsAdapter.songs = uniqueSongs;
            activity.songsAdapter.notifyDataSetChanged();
        }
        // This runs in both branches, so only the first emission is handled. It removes every
        // observer the activity holds on this LiveData.
        liveData.removeObservers(activity);
    }
}
