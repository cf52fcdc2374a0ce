/*
 * Opens the note symbol dialog. It pauses running playback animators, builds the dialog with its
 * title and close button, and wires three symbol-style cards and three stave-display radio buttons
 * to their own listeners. Before showing, it reads the saved symbolStyle and
 * displayMusicStavePlayedInt from AppPrefs and marks the matching card and radio button, so the
 * dialog opens on the current settings.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.prefs.AppPrefs;
import app.helper.DialogHelper;

import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class SymbolDialogClick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only a running animator set is paused, so one that is absent, stopped or already paused
        // is left as it is.
        if(LearnActivity.playbackAnimators !=null&& LearnActivity.playbackAnimators.isRunning()) {
            LearnActivity.playbackAnimators.pause();
        }
        final LearnActivity currentActivity = activity;
        final Dialog dialog =
                DialogHelper.createDialog(currentActivity,Window.FEATURE_ACTION_MODE_OVERLAY,R.layout.dialog_notes_symbol);
        // The view that setupDialog returns for R.id.dialog_title becomes the title passed to
        // setupTitle below.
        final TextView title =
                (TextView) DialogHelper.setupDialog(0,dialog.getWindow(),dialog,true,R.id.dialog_title);
        AppUtils.resizeToScreen(currentActivity,DialogHelper.setupTitle(currentActivity,R.string.dialog_page_title_notes_symbol,title,dialog,R.id.parent_view_dialog));
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DialogButtonListener(currentActivity,dialog));
        final CardView iconsContainer = dialog.findViewById(R.id.symbol_icon_container);
        iconsContainer.setOnClickListener(new SymbolIconsClickListener(currentActivity, dialog));
        final CardView tilesContainer = dialog.findViewById(R.id.symbol_tile_container);
        tilesContainer.setOnClickListener(new SymbolTilesClickListener(currentActivity,dialog));
        final CardView noteContainer = dialog.findViewById(R.id.symbol_note_container);
        noteContainer.setOnClickListener(new SymbolNoteClickListener(currentActivity,dialog));
        // A missing preference reads as symbolStyleTiles, so the tiles card is highlighted by
        // default.
        final String symbolStyle = AppPrefs.getString(currentActivity.getApplicationContext(), "symbolStyle", "symbolStyleTiles");
        if(symbolStyle.equals("symbolStyleTiles")){
            tilesContainer.setCardBackgroundColor(currentActivity.getResources().getColor(R.color.colorYellowVeryLight));
        }else if(symbolStyle.equals("symbolStyleIcons")){
            iconsContainer.setCardBackgroundColor(currentActivity.getResources().getColor(R.color.colorYellowVeryLight));
        }else{
            noteContainer.setCardBackgroundColor(currentActivity.getResources().getColor(R.color.colorYellowVeryLight));
        }
        final RadioButton fullButton = dialog.findViewById(R.id.display_stave_full);
        final RadioButton singleButton = dialog.findViewById(R.id.display_stave_single);
        final RadioButton noButton = dialog.findViewById(R.id.display_stave_no);
        // All three buttons share one listener class and differ only in the value 1, 2 or 3. These
        // are the same values the stave preference below is compared against.
        fullButton.setOnClickListener(new StaveDisplayClickListener(currentActivity, dialog, 1));
        singleButton.setOnClickListener(new StaveDisplayClickListener(currentActivity, dialog, 2));
        noButton.setOnClickListener(new StaveDisplayClickListener(currentActivity, dialog, 3));
        // The default is 1, so with no saved value the full stave button is checked. A value of 2
        // checks single, and any other value, such as 3 or 0, checks no stave.
        final int stavePlayed = AppPrefs.getInt(currentActivity.getApplicationContext(), "displayMusicStavePlayedInt", 1);
        if(stavePlayed==1){
            fullButton.setChecked(true);
        }else if(stavePlayed==2){
            singleButton.setChecked(true);
        }else{
            noButton.setChecked(true);
        }
        dialog.show();
    }

    public final LearnActivity activity;

    public SymbolDialogClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
