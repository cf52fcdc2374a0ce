/*
 * Feeds a RecyclerView row of white piano keys from keyIds. Binding reads the keyLabel preference
 * to label each key either with a letter and octave number or with a solfège syllable, and hides
 * the label for any other setting. It tints the label by octave parity, sets the key width from
 * preferences and registers the container in KeyViewManager.whiteKeyViews. Touches go through
 * WhiteKeyTouchListener to keyListener, with lastTouchedKey as state shared by all keys of this
 * adapter, and long clicks are consumed by WhiteKeyLongClickListener.
 */
package app.piano.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DialogHelper;
import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;

public class WhiteKeyAdapter
        extends RecyclerView.Adapter<WhiteKeyAdapter.WhiteKeyViewHolder>
{

    /*- variables -*/

    public interface WhiteKeyListener
    {
        /**
         * disableKey is false for ACTION_DOWN and ACTION_MOVE and true for any other action, as
         * WhiteKeyTouchListener passes it.
         */
        void onKeyTouch(View view, MotionEvent event,int keyId,boolean disableKey);
    }
    public Context context;
    public Activity activity;
    public ArrayList<Integer> keyIds;
    /**
     * Called by WhiteKeyTouchListener without a null check, so it must be set before keys can be
     * touched.
     */
    public WhiteKeyListener keyListener;
    public final LayoutInflater inflater;

    /*- inner classes -*/
    public class WhiteKeyViewHolder
            extends RecyclerView.ViewHolder
    {
        /*- variables -*/
        public final CoordinatorLayout container;
        public final TextView label;

        /*- methods -*/
        private WhiteKeyViewHolder(View view)
        {
            super(view);
            this.label = view.findViewById(R.id.key_label);
            this.container = view.findViewById(R.id.grand_layout);
        }
    }

    /*- methods -*/
    public WhiteKeyAdapter(Activity act)
    {
        super();
        this.activity = act;
        this.context = act.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public WhiteKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        int itemLayout = R.layout.item_piano_key_white;

        View view = inflater.inflate(itemLayout,parent,false);
        return new WhiteKeyViewHolder(view);
    }

    /**
     * Last key id passed to keyListener; WhiteKeyTouchListener uses it to skip repeated
     * ACTION_MOVE events on the same key.
     */
    public int lastTouchedKey = 0;
    @Override
    public void onBindViewHolder(WhiteKeyViewHolder holder,int i)
    {
        if( this.keyIds != null )
        {
            // Defaults to ABCD_Style; any value other than ABCD_Style or doReMi leaves noteLbl
            // empty and the label invisible.
            String keyLabelType = AppPrefs.getString(this.context,"keyLabel","ABCD_Style");
            int keyId = keyIds.get(i);
            String noteLbl = "";
            if(keyLabelType.equals("ABCD_Style"))
            {
                // The note cycles every 7 ids, starting at A for id 1: id 3 gives C, while id 7
                // leaves remainder 0 and falls to G.
                switch (keyId%7)
                {
                    case 1:noteLbl = "A";break;
                    case 2:noteLbl = "B";break;
                    case 3:noteLbl = "C";break;
                    case 4:noteLbl = "D";break;
                    case 5:noteLbl = "E";break;
                    case 6:noteLbl = "F";break;
                    default:noteLbl = "G";break;
                }
            }
            else if(keyLabelType.equals("doReMi"))
            {
                // Same 7-id cycle as syllables: id 3 gives do, and id 7 gives sol.
                switch (keyId%7)
                {
                    case 1:noteLbl = "la";break;
                    case 2:noteLbl = "si";break;
                    case 3:noteLbl = "do";break;
                    case 4:noteLbl = "re";break;
                    case 5:noteLbl = "mi";break;
                    case 6:noteLbl = "fa";break;
                    default:noteLbl = "sol";break;
                }
            }
            if(keyLabelType.equals("ABCD_Style"))
            {
                // The octave rises at each C: ids 1 and 2 are octave 0, ids 3 to 9 are octave 1,
                // and each further 7 ids add one, up to 8 above 51; id 24 gives C and octave 4 for
                // the label.
                int keyCategory = keyId;
                int octave = 0;
                if( keyCategory > 51 )
                {
                    octave = 8;
                }
                else if( keyCategory > 44 )
                {
                    octave = 7;
                }
                else if( keyCategory > 37 )
                {
                    octave = 6;
                }
                else if( keyCategory > 30 )
                {
                    octave = 5;
                }
                else if( keyCategory > 23 )
                {
                    octave = 4;
                }
                else if( keyCategory > 16 )
                {
                    octave = 3;
                }
                else if( keyCategory > 9 )
                {
                    octave = 2;
                }
                else if( keyCategory > 2 )
                {
                    octave = 1;
                }
                holder.label.setText(DialogHelper.newBuilder(noteLbl).append(String.valueOf(octave)).toString());
            }
            else if(keyLabelType.equals("doReMi"))
            {
                holder.label.setText(noteLbl);
            }
            else
            {
                holder.label.setVisibility(View.INVISIBLE);
            }

            // octave for the label background
            int octave = 0;
            // Recomputed with the same thresholds because the earlier value is scoped to the
            // ABCD_Style branch, while doReMi and hidden labels still need it for the tint.
            if( keyId > 51 )
            {
                octave = 8;
            }
            else if( keyId> 44 )
            {
                octave = 7;
            }
            else if( keyId> 37 )
            {
                octave = 6;
            }
            else if( keyId> 30 )
            {
                octave = 5;
            }
            else if( keyId> 23 )
            {
                octave = 4;
            }
            else if( keyId> 16 )
            {
                octave = 3;
            }
            else if( keyId> 9 )
            {
                octave = 2;
            }
            else if( keyId> 2 )
            {
                octave = 1;
            }

            int allowedAPI = 21;
            // Above API 21 the label background is tinted; at 21 and below a whole drawable is
            // swapped in instead.
            if(Build.VERSION.SDK_INT > allowedAPI)
            {
                if( octave % 2 == 1 )// alternate the label colour per octave
                {
                    holder.label.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorBluedVeryLight)));
                }
                else
                {
                    holder.label.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorYellowVeryLight)));
                }
            }
            else
            {
                if( octave % 2 == 1 )// alternate the label colour per octave
                {
                    holder.label.setBackground(context.getResources().getDrawable(R.drawable.border_piano_key_label_bg_blue));
                }
                else
                {
                    holder.label.setBackground(context.getResources().getDrawable(R.drawable.border_piano_key_label_bg_yellow));
                }
            }

            //hint
            holder.label.setHint(String.valueOf(keyId));

            //content desc
            holder.label.setContentDescription(String.valueOf(keyId));
            holder.container.setContentDescription(String.valueOf(keyId));

            // Width in pixels from preferences, default 90; white keys get no margins, whereas
            // black keys split the same preference into a key and margins.
            final int keyWidth = AppPrefs.getInt(this.context,"pKeyWidth" ,90);
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
            params.width = keyWidth;
            holder.container.setLayoutParams(params);
            // The map entry for this id is replaced on every bind, so it follows the holder
            // currently showing that id.
            KeyViewManager.whiteKeyViews.put(keyId,holder.container);
            holder.container.setOnTouchListener(new WhiteKeyTouchListener(this, keyId));
            holder.container.setOnLongClickListener(new WhiteKeyLongClickListener(this));

        }
    }

    @Override
    public int getItemCount()
    {
        // Null keyIds shows an empty row.
        if( this.keyIds != null )
        {
            return this.keyIds.size();
        }
        else
        {
            return 0;
        }
    }

}
