/*
 * Feeds a RecyclerView row of white-key panels from keyIds, each as wide as the stored key width
 * so that it matches WhiteKeyAdapter's keys. Panels are tinted from backgroundColor or, when that
 * is 0, by alternating two blue tints on key id parity. Each bind records the label in
 * KeyViewManager.sequenceViews and the container in whiteKeyPressedViews under the key id; no
 * input handling is attached.
 */
package app.piano.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import app.ui.touch.KeyViewManager;

import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;

public class WhiteTopKeyAdapter
		extends RecyclerView.Adapter<WhiteTopKeyAdapter.WhiteTopKeyViewHolder>
{

	/*- variables -*/
	public Context context;
	public Activity activity;
	public ArrayList<Integer> keyIds;
	public final LayoutInflater inflater;
	/**
	 * Color resource id applied to every panel; 0 selects the alternating tints, so this must hold
	 * a resource id, not a color value.
	 */
	public int backgroundColor;

	/*- inner classes -*/
	public class WhiteTopKeyViewHolder
			extends RecyclerView.ViewHolder
	{
		/*- variables -*/
		public final CoordinatorLayout container;
		public final ViewSyntaxia label;

		/*- methods -*/
		private WhiteTopKeyViewHolder(View view) {
			super(view);
			this.label = view.findViewById(R.id.key_label);
			this.container = view.findViewById(R.id.grand_layout);
		}
	}

	/*- methods -*/
	public WhiteTopKeyAdapter(Activity act)
	{
		super();
		this.activity = act;
		this.context = act.getApplicationContext();
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public WhiteTopKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		int itemLayout = R.layout.item_piano_key_white_top;
		View view = inflater.inflate(itemLayout, parent, false);
		return new WhiteTopKeyViewHolder(view);

	}

	@Override
	public void onBindViewHolder(WhiteTopKeyViewHolder holder, int position)
	{
		if( this.keyIds != null )
		{
			int keyId = keyIds.get(position);
			if(this.backgroundColor == 0)
			{
				// Odd ids get the first tint and even ids the second, so ids 23 and 24 differ.
				if( keyId % 2 == 1 )
				{
					holder.container.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorBluePianoTopPanel_1)));
				}
				else
				{
					holder.container.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorBluePianoTopPanel_2)));
				}
			}
			else
			{
				holder.container.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(this.backgroundColor)));
			}

			// Pixels from preferences, default 90, with no margins: the same value WhiteKeyAdapter
			// uses for its keys.
			final int keyWidth = AppPrefs.getInt(this.context,"pKeyWidth" ,90);
			final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
			params.width = keyWidth;
			holder.container.setLayoutParams(params);
			KeyViewManager.sequenceViews.put(keyId,holder.label);

			KeyViewManager.whiteKeyPressedViews.put(keyId,holder.container);
		}
	}

	@Override
	public int getItemCount()
	{
		// A null list shows no panels.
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
