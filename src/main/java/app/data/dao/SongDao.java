/*
 * Declares an empty data-access contract for songs with no operations.
 */
package app.data.dao;

public interface SongDao {
}
