/*
 * RecyclerView adapter that shows one row per ScoreRecord in items, using the
 * item_result_assessment layout. Each row gets four text fields and two colour swatches. The owner
 * assigns items directly, and a null list shows no rows. Each record's height and width values are
 * used as colour resource ids, not sizes, and are resolved through the activity's resources for
 * the accuracy and synchronisation views.
 */
package app.results.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScoreRecord;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

@SuppressWarnings("SameReturnValue")
public class AssessmentAdapter extends RecyclerView.Adapter {

    /**
     * Assigned directly by the owner, and null counts as empty. Replacing the list does not redraw
     * the rows by itself; the adapter still has to be notified.
     */
    public List<ScoreRecord> items;

    public final LayoutInflater inflater;
    /**
     * Supplies the Resources used in onBindViewHolder to turn colour ids into colours. The
     * constructor always sets it.
     */
    public Activity theActivity = null;


    public class AssessmentViewHolder extends RecyclerView.ViewHolder {
        public TextView barNoText;
        public TextView beatNoText;
        public TextView songNotesText;
        public TextView playedNotesText;
        public View accuracyView;
        public View synchronisationView;
        public LinearLayout grandLayout;


        public AssessmentViewHolder(View view) {
            super(view);
            grandLayout = view.findViewById(R.id.grand_layout);
            barNoText = view.findViewById(R.id.barNo);
            beatNoText = view.findViewById(R.id.beatNo);
            songNotesText = view.findViewById(R.id.songNotes);
            playedNotesText = view.findViewById(R.id.playedNotes);
            accuracyView = view.findViewById(R.id.perf_accuracy);
            synchronisationView = view.findViewById(R.id.perf_synchronisation);
        }
    }

    public AssessmentAdapter(Activity theActivity) {
        this.theActivity = theActivity;
        this.inflater = LayoutInflater.from(theActivity);
    }

    @Override
    @NonNull
    public AssessmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_result_assessment, parent, false);
        return new AssessmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // When items is null the holder is left untouched and keeps whatever it showed before.
        if (items != null) {
            final AssessmentViewHolder adapter = (AssessmentViewHolder) holder;
            final ScoreRecord current = items.get(position);
            // rank and count are converted to text with String.valueOf; for example, a rank of 3
            // shows as "3".
            adapter.barNoText.setText(String.valueOf(current.rank));
            adapter.beatNoText.setText(String.valueOf(current.count));
            adapter.songNotesText.setText(current.title);
            adapter.playedNotesText.setText(current.subtitle);
            // height and width must be valid colour resource ids, because getColor throws
            // Resources.NotFoundException for an id that cannot be resolved.
            adapter.accuracyView.setBackgroundColor(theActivity.getResources().getColor(current.height));
            adapter.synchronisationView.setBackgroundColor(theActivity.getResources().getColor(current.width));
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView requests no bindings until items is
        // assigned.
        if (items != null)
            return items.size();
        else return 0;
    }
}
