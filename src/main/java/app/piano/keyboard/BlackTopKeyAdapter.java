/*
 * Feeds a second RecyclerView row of black keys with the same hide rules and the same width and
 * margin arithmetic as BlackKeyAdapter. Each item therefore spans exactly the stored key width and
 * lines up with the BlackKeyAdapter item at the same position when both lists hold the same ids.
 * Each bind records the label in KeyViewManager.handViews and the container in
 * KeyViewManager.blackKeyPressedViews under the key id. No touch or long-click handling is
 * attached here.
 */
package app.piano.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.BlackKeyIds;
import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;
import app.util.AppUtils;

import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;

public class BlackTopKeyAdapter
        extends RecyclerView.Adapter<BlackTopKeyAdapter.BlackTopKeyViewHolder>
{

    /*- variables -*/
    public ArrayList<Integer> keyIds;
    public Context context;
    public Activity activity;
    public final LayoutInflater inflater;

    /*- inner classes -*/
    public class BlackTopKeyViewHolder
            extends RecyclerView.ViewHolder
    {
        /*- variables -*/
        public final ViewSyntaxia label;
        public final CoordinatorLayout container;

        /*- methods -*/
        private BlackTopKeyViewHolder(View view) {
            super(view);
            // Both ids must exist in item_piano_key_black_top, since binding uses these fields
            // without null checks.
            this.label = view.findViewById(R.id.key_label);
            this.container = view.findViewById(R.id.grand_layout);
        }
    }

    /*- methods -*/
    public BlackTopKeyAdapter(Activity act)
    {
        super();
        this.activity = act;
        this.context = act.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public BlackTopKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        int itemLayout = R.layout.item_piano_key_black_top;


        View view = inflater.inflate(itemLayout,parent,false);
        return new BlackTopKeyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlackTopKeyViewHolder holder, int position)
    {
        if( keyIds != null )
        {
            int noteId = keyIds.get(position);

            // Visibility is set on both branches because holders are recycled between positions.
            if(BlackKeyIds.hiddenKeyIds.contains(noteId))
            {
                holder.container.setVisibility(View.GONE);
            }
            else
            {
                holder.container.setVisibility(View.VISIBLE);
            }

            if(noteId == 4 || noteId == 56)
            {
                holder.container.setVisibility(View.VISIBLE);
            }

            // Key width in pixels from preferences, defaulting to 90 dp converted to pixels; three
            // quarters go to the key and the rest to the margins.
            final int keyWidth = AppPrefs.getInt(this.context,"pKeyWidth" ,AppUtils.dpToPx(this.activity,90));
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();

            // 3 units for the key, the fourth unit and the remainder split into the side margins
            final int rem = keyWidth % 4;
            int unit = (keyWidth - rem) / 4;
            params.width = unit * 3;
            int leftMargin = unit / 2;
            int rightMargin = leftMargin;
            // With keyWidth 90, rem is 2 and unit is 22, giving width 66 and margins of 12 and 12,
            // which total 90.
            if( rem == 1 )
            {
                if( position % 2 == 1 )
                {
                    rightMargin += 1;
                }
                else
                {
                    leftMargin += 1;
                }
            }
            else if( rem == 2 )
            {
                leftMargin += 1;
                rightMargin += 1;
            }
            else if( rem == 3 )
            {
                if( position % 2 == 1 )
                {
                    leftMargin += 2;
                    rightMargin += 1;
                }
                else
                {
                    leftMargin += 1;
                    rightMargin += 2;
                }
            }

            // An odd unit loses a pixel when halved, and adding it back on the side picked by
            // position parity keeps width plus margins equal to keyWidth: 86 gives width 63 and
            // margins of 12 and 11 at even positions.
            if( unit % 2 == 1 )
            {
                if( position % 2 == 1 )
                {
                    rightMargin += 1;
                }
                else
                {
                    leftMargin += 1;
                }
            }

            params.setMargins(leftMargin, 0, rightMargin, 0);
            holder.container.setLayoutParams(params);

            // Map entries are replaced on every bind, so they follow the holder currently showing
            // each id.
            KeyViewManager.handViews.put(noteId,holder.label);
            KeyViewManager.blackKeyPressedViews.put(noteId,holder.container);
        }
    }

    @Override
    public int getItemCount() {
        // Null keyIds yields an empty list; onBindViewHolder also skips all work when it is null.
        if( this.keyIds != null ) {
            return this.keyIds.size();
        }
        else {
            return 0;
        }
    }

}
