package com.jalsanix.piano_tiles_and_learn.ui.learn;

import android.app.Application;

import app.viewmodel.SongRenameViewModel;

/**
 * Renames a recording listed in the learn page's recordings dialog.
 */
public class LearnRenameViewModel extends SongRenameViewModel {

    public LearnRenameViewModel(Application application) {
        super(application);
    }

    /**
     * The recording is picked by its id; the title goes on as given.
     */
    public void rename(int id, String title) {
        renameSong(id, title);
    }
}
