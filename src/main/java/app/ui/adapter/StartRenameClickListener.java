/*
 * Switches one recording row into rename mode by hiding its title and edit button and showing the
 * edit container. Saving, or the next bind, switches it back.
 */
package app.ui.adapter;

import android.view.View;

public class StartRenameClickListener implements View.OnClickListener {

    public final RecordingAdapter.RecordingViewHolder holder;

    public StartRenameClickListener(RecordingAdapter adapter, RecordingAdapter.RecordingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.songName.setVisibility(View.GONE);
        holder.editButton.setVisibility(View.GONE);
        holder.editContainer.setVisibility(View.VISIBLE);
    }
}
