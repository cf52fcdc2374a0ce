/*
 * Declares the insert and delete-by-key writes on midi_sheetmusic rows.
 */
package app.data;

import app.model.SongEvent;

import java.util.List;

public interface SheetMusicDao {

    void insertAll(List<SongEvent> events);

    void deleteByKey(int key);
}
