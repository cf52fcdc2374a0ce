package app.data;

public interface MidiSongDao {
}
