/*
 * Binds SessionRecord entries as instrument rows: mode as the name, result as the brief, an icon
 * chosen by trackIndex, and a status icon that shows whether the instrument is usable or how it is
 * unlocked. Each row's tap goes to an InstrumentClickListener, which reads selectListener from
 * this adapter. Callers set instruments and selectListener directly, and with instruments null
 * zero rows are shown.
 */
package app.instrument.ui;

import app.prefs.AppPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableRes;
import app.storage.entity.SessionRecord;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.List;

public class InstrumentAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public List<SessionRecord> instruments;
    public Context context;
    public Activity activity;
    public InstrumentSelectListener selectListener;

    /**
     * The activity is kept for the app store lookup; the application context serves inflation,
     * drawables and preferences.
     */
    public InstrumentAdapter(Activity e) {
        activity = e;
        context = e.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_instrument, parent, false);
        // The holder gets no click listener here; clicks are wired on each bind in
        // onBindViewHolder.
        return new InstrumentViewHolder(itemView, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstrumentViewHolder holderSecond = (InstrumentViewHolder) holder;
        if (instruments != null) {
            SessionRecord item = instruments.get(position);
            holderSecond.name.setText(item.mode);
            holderSecond.brief.setText(item.result);

            // trackIndex values with no case below, such as 0 or 5, fall back to the grand piano
            // icon; for example, 40 picks the violin icon.
            int drawableIconResId = DrawableRes.instr_grand_piano_125;
            switch (item.trackIndex) {
                case 1:
                    drawableIconResId = DrawableRes.instr_bright_grand_piano_125;
                    break;
                case 2:
                    drawableIconResId = DrawableRes.instr_electric_piano_125;
                    break;
                case 3:
                    drawableIconResId = DrawableRes.instr_honky_tonk_piano_125;
                    break;
                case 10:
                    drawableIconResId = DrawableRes.instr_music_box_125;
                    break;
                case 13:
                    drawableIconResId = DrawableRes.instr_xylophone_125;
                    break;
                case 19:
                    drawableIconResId = DrawableRes.instr_church_organ_125;
                    break;
                case 21:
                    drawableIconResId = DrawableRes.instr_accordion_125;
                    break;
                case 23:
                    drawableIconResId = DrawableRes.instr_harmonica_125;
                    break;
                case 40:
                    drawableIconResId = DrawableRes.instr_violin_125;
                    break;
                case 42:
                    drawableIconResId = DrawableRes.instr_cello_125;
                    break;
                case 54:
                    drawableIconResId = DrawableRes.instr_synth_125;
                    break;
                default:
                    drawableIconResId = DrawableRes.instr_grand_piano_125;

            }
            holderSecond.image.setImageDrawable(context.getDrawable(drawableIconResId));
            holderSecond.image.setContentDescription(item.mode);
            holderSecond.statusButton.setContentDescription(item.mode);

            boolean isAdsFree = AppPrefs.getBoolean(context, "com.jalsanix.piano_tiles_and_learn.adsfree", false); // ads free check
            boolean isFromPlayStore = AppPrefs.getAppStore(activity).equals("googlePlay");

            // The white check shows when the app store is not "googlePlay", when it is and
            // ads-free is set, or when totalScore is 1. So only a "googlePlay" install without
            // ads-free shows a lock or video icon, and only for records whose totalScore isn't 1;
            // for example, "googlePlay", not ads-free and totalScore 0 reach the else branch.
            if ((isAdsFree && isFromPlayStore) || !isFromPlayStore || item.totalScore == 1) {
                // Each branch sets both icon and tint, so a recycled row never keeps the previous
                // row's status look.
                holderSecond.statusButton.setImageDrawable(context.getDrawable(R.drawable.ic_outline_check_circle_24));
                holderSecond.statusButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite)));
            } else {
                // sessionId parity picks the unlock route, matching InstrumentClickListener: odd
                // (7 % 2 = 1) shows the yellow video icon and even shows the red lock. Java's %
                // keeps the sign, so a negative odd id gives -1 and takes the lock path.
                int instrumentAdClickCount = item.sessionId % 2;
                if (instrumentAdClickCount == 1) {
                    holderSecond.brief.setText(item.result);
                    holderSecond.statusButton.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_ondemand_video_24));
                    holderSecond.statusButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.yellow_std)));
                } else {
                    holderSecond.brief.setText(item.result);
                    holderSecond.statusButton.setImageDrawable(context.getDrawable(R.drawable.ic_outline_lock_24));
                    holderSecond.statusButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRedDarker)));
                }
            }

            // A new listener on each bind ties a recycled row to its current record.
            holderSecond.layout.setOnClickListener(new InstrumentClickListener(this, item));
        }

    }

    @Override
    public int getItemCount() {
        if (instruments != null)
            return instruments.size();
        return 0;
    }

    /**
     * Empty marker type: InstrumentClickListener casts whatever is set here to
     * InstrumentsItemListener, so an object of any other type fails on a tap.
     */
    public interface InstrumentSelectListener {
    }

    public class InstrumentViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView brief;
        public View layout;
        public ImageButton statusButton;

        public InstrumentViewHolder(View itemView, InstrumentClickListener clickListener) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            brief = itemView.findViewById(R.id.brief);
            layout = itemView.findViewById(R.id.lyt_parent);
            statusButton = itemView.findViewById(R.id.instrument_status);
        }

    }

}
