/*
 * Click handler that closes a rename dialog and sends the typed text, with the stored position, to
 * SongRenameViewModel.renameSong.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.viewmodel.SongRenameViewModel;

public class SubmitTextClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int position;
    public final EditText textField;
    public final SongRenameViewModel songRepository;

    public SubmitTextClickListener(Dialog dialog, EditText textField,SongRenameViewModel songRepository,int position) {
        this.dialog = dialog;
        this.textField = textField;
        this.songRepository = songRepository;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The text is read after the dismiss and is passed on as typed, including when it is
        // empty.
        String newTitle = textField.getText().toString();
        // renameSong receives position as its song id argument.
        songRepository.renameSong(position,newTitle);
    }
}
