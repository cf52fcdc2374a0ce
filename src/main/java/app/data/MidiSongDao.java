/*
 * Declares song record writes: insert one or many, retitle, delete by id.
 */
package app.data;

import app.model.SongRecord;

import java.util.List;

public interface MidiSongDao {
    void insert(SongRecord song);

    void insertAll(List<SongRecord> songs);

    void updateTitle(int id, String title);

    void deleteById(int id);
}
