/*
 * Shows SongEvent recordings as RecyclerView rows and routes each row's controls to listeners the
 * owner assigns. onBindViewHolder fills a row from its SongEvent, resets it to display mode and
 * attaches one click-listener object per control, each capturing that row's recording. Play,
 * learn, delete and export clicks are forwarded unchanged. Renaming uses StartRenameClickListener
 * to open the edit box and SaveRenameClickListener to validate and submit the new title.
 * renameRecording and removeRecording change the shared recordings list in place, matching entries
 * by id.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SongEvent;
import app.res.drawable.R;

import java.util.List;

public class RecordingAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public List<SongEvent> recordings;
    public Activity activity;
    public Context context;

    /**
     * Each listener field stays null until the owner sets it; the forwarding click listeners test
     * for null, so an unset listener turns its control into a no-op.
     */
    public static interface PlayListener {
        public void onPlayClick(View view, SongEvent r);
    }

    public PlayListener playListener;

    public static interface LearnListener {
        public void onLearnClick(View view, SongEvent r);
    }

    public LearnListener learnListener;

    public static interface RenameListener {
        public void onRenameClick(View view, SongEvent r, String newName);
    }

    public RenameListener renameListener;

    public static interface DeleteListener {
        public void onDeleteClick(View view, SongEvent r);
    }

    public DeleteListener deleteListener;

    public static interface ExportListener {
        public void onExportClick(View view, SongEvent r);
    }

    public ExportListener exportListener;

    public RecordingAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();

        // Built from the application context stored in context, which onBindViewHolder also uses
        // to look up the tint colors.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_my_recording, parent, false);
        return new RecordingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordingViewHolder recordingHolder = (RecordingViewHolder) holder;
        if (recordings.size() > 0) {
            SongEvent recording = recordings.get(position);
            recordingHolder.songName.setText(recording.title);
            recordingHolder.nameEdit.setText(recording.title);
            // Every bind restores display mode because holders are recycled, and a row left
            // mid-rename would otherwise show its edit box on a different recording.
            recordingHolder.editContainer.setVisibility(View.GONE);
            recordingHolder.songName.setVisibility(View.VISIBLE);
            recordingHolder.editButton.setVisibility(View.VISIBLE);

            // Listeners are recreated on each bind so they carry this position's SongEvent rather
            // than the one the recycled holder showed before.
            recordingHolder.playIcon.setOnClickListener(new PlayClickListener(this, recording));
            recordingHolder.learnIcon.setOnClickListener(new LearnClickListener(this, recording));
            // The save listener also gets the holder, since it reads the typed name from nameEdit
            // and toggles this same row's views.
            recordingHolder.saveButton.setOnClickListener(new SaveRenameClickListener(this, recordingHolder, recording));
            recordingHolder.deleteIcon.setOnClickListener(new DeleteClickListener(this, recording));
            recordingHolder.exportIcon.setOnClickListener(new ExportClickListener(this, recording));
            recordingHolder.editButton.setOnClickListener(new StartRenameClickListener(this, recordingHolder));

            // song icon color
            recordingHolder.icon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPurpleDark)));
            // play color
            recordingHolder.playIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPinkDarker)));
            // learn color
            recordingHolder.learnIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorStdButtons)));

        } else {
            recordingHolder.songName.setText("No content");
        }
    }

    @Override
    public int getItemCount() {
        return recordings != null ? recordings.size() : 0;
    }

    /**
     * Every entry whose id matches is retitled, so duplicate ids all change; the full refresh runs
     * even when nothing matched.
     */
    public void renameRecording(int recID, String title) {
        for (SongEvent se : recordings) {
            if (se.id == recID) {
                se.title = title;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first match; the break also stops the for-each from continuing after a
     * removal, which raises ConcurrentModificationException on standard lists such as ArrayList.
     * No notify call is made here, so the caller must notify the adapter before the rows update.
     */
    public void removeRecording(int recID) {
        for (SongEvent se : recordings) {
            if (se.id == recID) {
                recordings.remove(se);
                break;
            }
        }
    }

    /**
     * Looks up each row view once per inflated layout, so later binds reuse the references instead
     * of searching the view tree again.
     */
    public class RecordingViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public LinearLayout editContainer;

        public ImageView icon;
        public TextView songName;
        public ImageView playIcon;
        public ImageView learnIcon;
        public ImageView editButton;

        public ImageView deleteIcon;
        public ImageView exportIcon;
        public EditText nameEdit;
        public ImageView saveButton;

        public RecordingViewHolder(View view) {
            super(view);
            songName = view.findViewById(R.id.song_name);
            icon = view.findViewById(R.id.song_icon);
            playIcon = view.findViewById(R.id.song_icon_play);
            learnIcon = view.findViewById(R.id.song_icon_learn);
            saveButton = view.findViewById(R.id.song_name_edit_save);
            nameEdit = view.findViewById(R.id.song_name_edit);
            deleteIcon = view.findViewById(R.id.song_name_delete);
            exportIcon = view.findViewById(R.id.song_name_export);

            editButton = view.findViewById(R.id.song_name_edit_btn);

            layout = view.findViewById(R.id.grand_layout);

            editContainer = view.findViewById(R.id.song_name_edit_container);
        }
    }

}
