package app.data.dao;

// the sheetmusic DAO; PianoRepository holds it as a SettingsDao
public interface SheetMusicDao extends SettingsDao {
}
