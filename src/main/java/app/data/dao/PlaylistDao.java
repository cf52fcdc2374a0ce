package app.data.dao;

public interface PlaylistDao {
}
