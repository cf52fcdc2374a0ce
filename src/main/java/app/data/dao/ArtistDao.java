package app.data.dao;

public interface ArtistDao {
}
