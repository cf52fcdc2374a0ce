/*
 * Declares insertion of a HistoryRecord into the playlist and deletion by s.
 */
package app.data.dao;

import app.storage.entity.HistoryRecord;

public interface PlaylistDao {
    void insert(HistoryRecord playlist);

    void deleteBySong(int s);
}
