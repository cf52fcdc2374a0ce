/*
 * Declares one operation: a bulk insert of a list of SongInfo records.
 */
package app.data.dao;

import app.storage.entity.SongInfo;

import java.util.List;

public interface ArtistDao {
    void insertAll(List<SongInfo> artist);
}
