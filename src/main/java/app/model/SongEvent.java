package app.model;

/**
 * A recorded event row. saveRecording sets title, s, seq, barNo and userId.
 */
public class SongEvent extends BaseRecord {
    public String title;
    // midi_sheetmusic columns that the catalogue's sheet music does not have
    public int userId;
    public int status;
    // the recording's number (column s), under the names the recording lists read it by
    public int id;
    public int songId;
    // parts of the MIDI event that SheetMusicStore notes but no column keeps
    public int type;
    public int track;
    public String label;
    public int offset;
    public int channel;
    public String text;
    public int start;
    public int end;
}
