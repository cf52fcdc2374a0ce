/*
 * Fills AssessmentAdapter rows from a list of NoteScoreRecord: the two position numbers become
 * text, the note strings are shown as given, and the two grades, which are colour resource ids,
 * become background colours. The list is assigned through the public items field; while it is null
 * the adapter reports zero rows and binding leaves rows untouched.
 */
package app.ui.assessment;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.results.adapter.AssessmentAdapter;

import java.util.List;

// The notes of a lesson's result, one row each (bar, position, notes expected and played, the two grades)
public class NoteScoreAdapter extends AssessmentAdapter {

    public List<NoteScoreRecord> items;

    public NoteScoreAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items != null) {
            // Binding needs AssessmentViewHolder holders; any other holder type fails this cast.
            final AssessmentViewHolder row = (AssessmentViewHolder) holder;
            final NoteScoreRecord current = items.get(position);
            row.barNoText.setText(String.valueOf(current.index));
            row.beatNoText.setText(String.valueOf(current.subIndex));
            row.songNotesText.setText(current.expectedNotes);
            row.playedNotesText.setText(current.playedNotes);
            row.accuracyView.setBackgroundColor(theActivity.getResources().getColor(current.noteGrade));
            row.synchronisationView.setBackgroundColor(theActivity.getResources().getColor(current.durationGrade));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
