package app.model;

public class SongEvent extends BaseRecord {
    public int instrument;
    public String title;
    public int velocity;
}
