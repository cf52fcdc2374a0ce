package app.model;

public class SongRecord {

    public int songId;
    public int instrument;

    public String title;

    public String artist;

    public String genre;
    public String filePath;

    public int trackCount;

    public SongRecord() {
    }


}
