package app.data.dao;

public interface SettingsDao {
}
