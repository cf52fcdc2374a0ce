/*
 * Lists selectable avatars as rows, each with a title and an icon. The caller fills avatars and
 * selectListener directly, and a null list shows no rows. Each bind copies the title and drawable
 * from its DrawableItem. It then attaches an AvatarClickListener, which passes the tapped row's
 * container and that item to selectListener. Because the listener is looked up on each tap,
 * selectListener can be set after the rows are bound.
 */
package app.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanix.piano_tiles_and_learn.R;
import app.util.DrawableItem;

import java.util.List;

public class AvatarListAdapter extends RecyclerView.Adapter<AvatarListAdapter.AvatarViewHolder> {
    public List<DrawableItem> avatars;
    public AvatarSelectListener selectListener;
    public LayoutInflater inflater;
    public AvatarListAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = inflater.inflate(R.layout.account_item_avatar, parent, false);
        return new AvatarViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        if (avatars != null) {
            final DrawableItem item = avatars.get(position);

            holder.nameText.setText(item.titleText);
            holder.iconView.setImageDrawable(item.normalIcon);
            // Descriptions use the row position, e.g. row 0 gives "0 icon" and "apply 0 avatar".
            holder.iconView.setContentDescription(position + " icon");
            holder.container.setContentDescription("apply " + position + " avatar");
            holder.container.setOnClickListener(new AvatarClickListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        if (avatars == null)
            return 0;
        return avatars.size();
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconView;
        public View container;
        public AvatarViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.avatar_me_text);
            iconView = itemView.findViewById(R.id.avatar_me_icon);
            container = itemView.findViewById(R.id.grand_layout);
        }
    }

    /**
     * Receives the tapped row container and the avatar bound to that row.
     */
    public interface AvatarSelectListener {
        void onAvatarSelected(View view, DrawableItem avatar);
    }
}
