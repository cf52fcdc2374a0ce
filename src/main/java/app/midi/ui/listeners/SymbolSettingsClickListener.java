/*
 * Opens the note-symbol settings dialog. It first pauses the shared activeAnimator if it is
 * running, then builds the dialog and wires the close button and the three style cards to their
 * listeners. Next it marks the current choices read from AppPrefs: the card for the stored symbol
 * style gets a light yellow background, and the stave radio button matching the stored display
 * value is checked. The dialog is shown only after all of this.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.helper.DialogHelper;
import app.prefs.AppPrefs;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class SymbolSettingsClickListener implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;

    public SymbolSettingsClickListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // activeAnimator is a static field that may be null or already stopped; only a running
        // animator is paused.
        if(ViewMusicAssessmentActivity.activeAnimator != null)
            if(ViewMusicAssessmentActivity.activeAnimator.isRunning())
                ViewMusicAssessmentActivity.activeAnimator.pause();

        Dialog dialog = DialogHelper.createDialog(activity, Window.FEATURE_ACTION_MODE_OVERLAY, R.layout.dialog_notes_symbol);
        // Here setupDialog is asked for dialog_title, and the close button is looked up separately
        // below.
        TextView pageTitle = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title);
        AppUtils.resizeToScreen(activity, DialogHelper.setupTitle(activity, R.string.dialog_page_title_notes_symbol, pageTitle, dialog, R.id.parent_view_dialog));
        View v = dialog.findViewById(R.id.dialog_btn_close);
        v.setOnClickListener(new DialogDismissListener(activity, dialog));

        CardView symbolIconContainer = (CardView) dialog.findViewById(R.id.symbol_icon_container);
        symbolIconContainer.setOnClickListener(new SymbolStyleIconsListener(activity, dialog));

        CardView symbolTileContainer = (CardView) dialog.findViewById(R.id.symbol_tile_container);
        symbolTileContainer.setOnClickListener(new SymbolStyleTilesListener(activity, dialog));

        CardView symbolNoteContainer = (CardView) dialog.findViewById(R.id.symbol_note_container);
        symbolNoteContainer.setOnClickListener(new SymbolStyleNoteListener(activity, dialog));

        // Falls back to symbolStyleTiles when the preference has never been set.
        String symbolStyle = AppPrefs.getString(activity.getApplicationContext(), "symbolStyle", "symbolStyleTiles");

            // Only one card is highlighted, and any stored value other than symbolStyleTiles or
            // symbolStyleIcons selects the notes card.
            if(symbolStyle.equals("symbolStyleTiles")) { //Style: TILES
                symbolTileContainer.setCardBackgroundColor(activity.getResources().getColor(R.color.colorYellowVeryLight));
            }
            else if(symbolStyle.equals("symbolStyleIcons")) { //Style: ICONS
                symbolIconContainer.setCardBackgroundColor(activity.getResources().getColor(R.color.colorYellowVeryLight));
            }
            else { //Style: NOTES
                symbolNoteContainer.setCardBackgroundColor(activity.getResources().getColor(R.color.colorYellowVeryLight));
            }

        RadioButton button1 = (RadioButton) dialog.findViewById(R.id.display_stave_full);
        RadioButton button2 = (RadioButton) dialog.findViewById(R.id.display_stave_single);
        RadioButton button3 = (RadioButton) dialog.findViewById(R.id.display_stave_no);

        // The default of 1 checks the full stave and 2 checks the single stave; any other value,
        // for example 0 or 3, checks no stave.
        int display_extras = AppPrefs.getInt(activity.getApplicationContext(), "displayMusicStavePlayedInt", 1);
        if(display_extras == 1){
            button1.setChecked(true);
        }
        else if(display_extras == 2){
            button2.setChecked(true);
        } else
            button3.setChecked(true);

        dialog.show();
    }
}
