/*
 * Binds a list of DrawableItem entries into a RecyclerView, choosing one of two row layouts by the
 * page type given at construction. Each bound row gets a HomeItemClickListener that passes taps,
 * with the row's item, to the adapter's clickListener. Callers set that listener and items
 * directly, and while items is null the list shows zero rows.
 */
package app.instrument.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DrawableItem;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter {

    public List<DrawableItem> items;
    public LayoutInflater inflater;
    public HomeItemAdapter.OnItemClickListener clickListener;
    public String pageType = "";

    public HomeItemAdapter(Context context, String pageType) {
        this.pageType = pageType;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // viewType is ignored, so every row uses the layout picked here; any page type other than
        // "ourAppsPage" gets the piano row.
        if (pageType.equals("ourAppsPage")) {
            itemView = inflater.inflate(R.layout.item_our_apps, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.item_home_piano, parent, false);
        }
        return new HomeItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeItemViewHolder holderSecond = (HomeItemViewHolder) holder;
        if (items != null) {
            DrawableItem model = items.get(position);
            holderSecond.text.setText(model.titleText);
            holderSecond.iconView.setImageDrawable(model.normalIcon);
            holderSecond.buttonView.setImageDrawable(model.selectedIcon);
            holderSecond.iconView.setContentDescription(model.titleText + " icon");
            holderSecond.buttonView.setContentDescription(model.titleText + " button");
            // Descriptions come from the title: a title "Piano" gives "Piano icon", "Piano button"
            // and "Get Piano at app store".
            holderSecond.layout.setContentDescription(new StringBuilder("Get ").append(model.titleText).append(" at app store").toString());
            // A new listener is attached on every bind and replaces the previous one, so a
            // recycled row reports its current item.
            holderSecond.layout.setOnClickListener(new HomeItemClickListener(this, model));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, DrawableItem obj);
    }

    public class HomeItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public ImageView buttonView;
        public TextView text;
        public View layout;

        /**
         * Child views are looked up once per holder so binding only sets content; both row layouts
         * must contain these ids.
         */
        public HomeItemViewHolder(View itemView) {
            super(itemView);
            this.text = (TextView) itemView.findViewById(R.id.page_text_1);
            this.iconView = (ImageView) itemView.findViewById(R.id.page_icon_drawable_1);
            this.buttonView = (ImageView) itemView.findViewById(R.id.page_button_drawable_1);
            this.layout = itemView.findViewById(R.id.grand_layout);
        }
    }
}
