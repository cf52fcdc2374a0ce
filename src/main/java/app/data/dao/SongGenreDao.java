/*
 * Declares bulk insertion of a list of Bounds into song genres.
 */
package app.data.dao;

import app.storage.entity.Bounds;

import java.util.List;

public interface SongGenreDao {
    void insertAll(List<Bounds> notes);
}
