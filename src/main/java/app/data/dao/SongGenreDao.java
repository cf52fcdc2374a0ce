package app.data.dao;

public interface SongGenreDao {
}
