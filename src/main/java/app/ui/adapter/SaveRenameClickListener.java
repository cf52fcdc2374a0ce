/*
 * Submits an inline rename for one recording row. It validates the typed title, hands it to the
 * adapter's renameListener and returns the row to display mode.
 */
package app.ui.adapter;

import android.view.View;

import app.model.SongEvent;

public class SaveRenameClickListener implements View.OnClickListener {

    public final RecordingAdapter adapter;
    public final RecordingAdapter.RecordingViewHolder holder;
    public final SongEvent recording;

    public SaveRenameClickListener(RecordingAdapter adapter, RecordingAdapter.RecordingViewHolder holder, SongEvent recording) {
        this.adapter = adapter;
        this.holder = holder;
        this.recording = recording;
    }

    @Override
    public void onClick(View view) {

        // With no renameListener the click is ignored entirely and the row stays in edit mode.
        if (this.adapter.renameListener != null) {

            String newName = this.holder.nameEdit.getText().toString();

            // Blank input such as three spaces fails the trim check and shows an error instead;
            // accepted names are passed on untrimmed.
            if (newName != null && !newName.trim().isEmpty()) {

                this.adapter.renameListener.onRenameClick(view, this.recording, newName);

                holder.songName.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
                holder.editContainer.setVisibility(View.GONE);

                // Rebinding all rows resets their text from each SongEvent's title.
                this.adapter.notifyDataSetChanged();

            } else {
                holder.nameEdit.setError("Enter new song title");
            }
        }
    }
}
